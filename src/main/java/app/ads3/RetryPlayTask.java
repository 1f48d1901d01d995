/*
 * Runs once after the delay scheduled by VungleLoadCallback and makes one last playability check.
 * It then either reports onAdFailed or starts playback with a fresh VungleRewardListener, and it
 * never schedules a further retry.
 */
package app.ads3;

import com.vungle.warren.Vungle;

public class RetryPlayTask implements Runnable {
    public final VungleLoadCallback loadCallback;

    public RetryPlayTask(VungleLoadCallback loadCallback) {this.loadCallback = loadCallback;}

    @Override
    public void run() {
        // Owner and callback come from the load callback, so playback reports to the same
        // RewardCallback as the original request.
        VungleRewardAd owner = loadCallback.owner;
        RewardAdProvider.RewardCallback callback = loadCallback.callback;
        // still not playable after the wait: the ad failed
        if (!Vungle.canPlayAd("YOUR_VUNGLE_PLACEMENT_ID")) {
            if (callback != null) callback.onAdFailed();
            return;
        }
        if (callback != null) callback.onAdReady();
        Vungle.playAd("YOUR_VUNGLE_PLACEMENT_ID", null, new VungleRewardListener(owner, callback));
    }

}
