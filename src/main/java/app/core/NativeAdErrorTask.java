package app.core;

/** Run on the main thread when a native (MREC) ad fails to load; nothing in the app reacts to that yet. */
public class NativeAdErrorTask implements Runnable {

    public NativeAdErrorTask(NativeAdCallback callback) {
    }

    @Override
    public void run() {
    }
}
