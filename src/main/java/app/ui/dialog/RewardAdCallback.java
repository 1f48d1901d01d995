/*
 * Vungle ad callback kept on a PlayModeDialog while a rewarded ad plays. The single-argument
 * onAdEnd and onError both set mode 2 if the dialog's check box is checked, else mode 3, and both
 * clear the dialog's adCallback. The three-argument onAdEnd and the other events do nothing.
 */
package app.ui.dialog;

import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.error.VungleException;

public class RewardAdCallback implements PlayAdCallback {
    private final PlayModeDialog dialog;

    public RewardAdCallback(PlayModeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
    }

    @Override
    public void onAdEnd(String placementId) {
        if (dialog.checkBox.isChecked()) {
            dialog.setMode(2);
        } else {
            dialog.setMode(3);
        }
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
     * A failed ad still grants the mode, the same as a finished one.
     */
    @Override
    public void onError(String placementId, VungleException e) {
        if (dialog.checkBox.isChecked()) {
            dialog.setMode(2);
        } else {
            dialog.setMode(3);
        }
        dialog.adCallback = null;
    }
}
