/*
 * Vungle ad callback used by AdSkipClick. The single-argument onAdEnd and onError both set mode 1
 * on the PlayModeDialog and clear its adCallback, and every other event is ignored.
 */
package app.ui.dialog;

import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.error.VungleException;

public class SkipAdCallback implements PlayAdCallback {
    private final PlayModeDialog dialog;

    public SkipAdCallback(PlayModeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
    }

    @Override
    public void onAdEnd(String placementId) {
        dialog.setMode(1);
        dialog.adCallback = null;
    }

    @Override
    public void onAdStart(String placementId) {
    }

    @Override
    public void onAdRewarded(String placementId) {
    }

    @Override
    public void onAdClick(String placementId) {
    }

    @Override
    public void onAdLeftApplication(String placementId) {
    }

    /**
     * An error grants mode 1 just as a finished ad does.
     */
    @Override
    public void onError(String placementId, VungleException e) {
        dialog.setMode(1);
        dialog.adCallback = null;
    }
}
