/*
 * Plays the Vungle placement immediately when it is already playable, and otherwise loads it and
 * leaves playing to VungleLoadCallback; onAdRequested fires before either path.
 */
package app.ads3;

import android.app.Activity;

import com.vungle.warren.Vungle;

public class VungleRewardAd extends RewardAdProvider {

    @Override
    public void showAd(Activity activity, final RewardCallback callback) {
        if (callback != null) callback.onAdRequested();
        if (!Vungle.canPlayAd("YOUR_VUNGLE_PLACEMENT_ID")) Vungle.loadAd("YOUR_VUNGLE_PLACEMENT_ID", new VungleLoadCallback(this, callback));
        else {
            if (callback != null) callback.onAdReady();
            Vungle.playAd("YOUR_VUNGLE_PLACEMENT_ID", null, new VungleRewardListener(this, callback));
        }
    }

}
