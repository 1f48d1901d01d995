package app.device;

/** Glide target of a song's album art on the device; like CoverTargetOne. */
public class CoverTargetTwo extends CoverTargetOne {
    public CoverTargetTwo(Listener listener) {
        super(listener);
    }
}
