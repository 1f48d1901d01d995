/*
 * Forwards Vungle playback events to a RewardCallback. Start, click and the single-argument end
 * map to onAdStarted, onAdClicked and onAdCompleted, and errors map to onAdFailed; every call is
 * skipped when the callback is null.
 */
package app.ads3;

import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.error.VungleException;

public class VungleRewardListener implements PlayAdCallback {
    public final RewardAdProvider.RewardCallback callback;

    public VungleRewardListener(VungleRewardAd rewardAd, RewardAdProvider.RewardCallback callback) {
        this.callback = callback;
    }

    /**
     * The three-argument end callback does nothing, so completion reaches the caller only through
     * the single-argument onAdEnd.
     */
    @Override
    public void onAdEnd(String placementReferenceId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {

    }

    @Override
    public void onAdEnd(String placementReferenceId) {
        if (callback != null) callback.onAdCompleted();
    }

    @Override
    public void onAdStart(String placementReferenceId) {
        if (callback != null) callback.onAdStarted();
    }

    @Override
    public void onAdClick(String placementReferenceId) {
        if (callback != null) callback.onAdClicked();
    }

    @Override
    public void onAdLeftApplication(String placementReferenceId) {

    }

    @Override
    public void onError(String placementReferenceId, VungleException exception) {
        if (callback != null) callback.onAdFailed();
    }

    /**
     * Reward and left-application events are not forwarded, so the caller learns that a view
     * finished only through onAdCompleted.
     */
    @Override
    public void onAdRewarded(String placementReferenceId) {

    }

}
