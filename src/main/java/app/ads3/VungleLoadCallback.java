/*
 * Receives the outcome of the Vungle.loadAd call started by VungleRewardAd. On a successful load
 * it plays at once if the placement is playable, or else defers a single check by 5000 ms through
 * RetryPlayTask. A load error reports onAdFailed.
 */
package app.ads3;

import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;
import task.ThreadUtils;

public class VungleLoadCallback implements LoadAdCallback {
    /**
     * Both fields are read by RetryPlayTask when the delayed check runs.
     */
    public final VungleRewardAd owner;
    public final RewardAdProvider.RewardCallback callback;

    public VungleLoadCallback(VungleRewardAd owner, RewardAdProvider.RewardCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onAdLoad(String placementReferenceId) {
        // not playable yet: try again after five seconds
        if (!Vungle.canPlayAd("YOUR_VUNGLE_PLACEMENT_ID")) ThreadUtils.postDelayed(new RetryPlayTask(this), 5000L);
        else {
            if (callback != null) callback.onAdReady();
            Vungle.playAd("YOUR_VUNGLE_PLACEMENT_ID", null, new VungleRewardListener(owner, callback));
        }
    }

    @Override
    public void onError(String placementReferenceId, VungleException exception) {
        if (callback != null) callback.onAdFailed();
    }

}
