/*
 * Adds nothing to CoverTarget; it passes the listener on unchanged.
 */
package app.device;

/** Glide target of a song's album art on the device; like CoverTarget. */
public class AlbumArtCoverTarget extends CoverTarget {
    public AlbumArtCoverTarget(CoverListener listener) {
        super(listener);
    }
}
