/*
 * Receives the Vungle play events of a native ad. Every handler is empty except onError, which
 * queues a NativeAdErrorTask built from the shared callback.
 */
package app.core;

import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.error.VungleException;

import app.ads.AdViewHolder;

/** The play events of a native (MREC) ad; only an error matters: the dialog waiting for the ad closes. */
public class NativeAdPlayCallback implements PlayAdCallback {
    public final NativeAdCallback callback;

    public NativeAdPlayCallback(NativeAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdStart(String placementId) {
    }

    @Override
    public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
    }

    @Override
    public void onAdEnd(String placementId) {
    }

    @Override
    public void onAdClick(String placementId) {
    }

    @Override
    public void onAdRewarded(String placementId) {
    }

    @Override
    public void onAdLeftApplication(String placementId) {
    }

    @Override
    public void onError(String placementId, VungleException exception) {
        // Posted rather than run here so that finish happens on the UI thread, whatever thread
        // reports the error.
        AdViewHolder.post(new NativeAdErrorTask(callback));
    }
}
