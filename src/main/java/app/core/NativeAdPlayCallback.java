package app.core;

import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.error.VungleException;

/** The play events of a native (MREC) ad; the app does nothing on them. */
public class NativeAdPlayCallback implements PlayAdCallback {

    public NativeAdPlayCallback(NativeAdCallback callback) {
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
    }
}
