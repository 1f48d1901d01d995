/*
 * Handles the show-ad button. When a click is allowed, it asks NoAdManager's provider chain to
 * show a reward ad. The fragment's adCallback is wrapped in a ForwardingAdCallback, so each reward
 * is also credited to the bank.
 */
package app.ads3;

import android.view.View;

import com.selvovio.musicplayer.App;
import com.umeng.analytics.MobclickAgent;

import app.StringDecoder;
import app.device.AppUtils;
import me.yokeyword.fragmentation.SupportActivity;

public final class ShowAdClickListener implements View.OnClickListener {

    public final NoAdFragment owner;

    public ShowAdClickListener(NoAdFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        final NoAdFragment fragment = this.owner;
        NoAdManager manager = NoAdManager.getInstance();
        SupportActivity activity = fragment._mActivity;
        // Read at click time; after onDestroyView it is null, and then only the crediting runs.
        RewardAdProvider.RewardCallback callback = fragment.adCallback;
        if (AppUtils.isClickAllowed()) {
            ForwardingAdCallback forwardingCallback = new ForwardingAdCallback(manager, callback);
            // Any Throwable from showing the ad is caught and printed instead of being thrown to
            // the click handler.
            try {
                manager.store.show(activity, forwardingCallback);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // This event fires on every tap, including taps that isClickAllowed rejected.
        MobclickAgent.onEvent(App.appContext, StringDecoder.decode(""));
    }
}
