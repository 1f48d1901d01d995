/*
 * Finishes the activity registered as app.nativeAdListener, which it reaches through the
 * callback's app.
 */
package app.core;

import android.app.Activity;

/** Run on the main thread when a native (MREC) ad fails: the dialog waiting for it (app.nativeAdListener) closes. */
public class NativeAdErrorTask implements Runnable {
    public final NativeAdCallback callback;

    public NativeAdErrorTask(NativeAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // A listener that is not an Activity is left untouched.
        if (callback.app.nativeAdListener instanceof Activity) {
            ((Activity) callback.app.nativeAdListener).finish();
        }
    }
}
