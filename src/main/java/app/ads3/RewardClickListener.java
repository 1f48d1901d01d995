/*
 * Handles a tap on the banked-time text by turning all banked watch time into a new ad-free period
 * that starts now. This replaces any period still running and zeroes the bank. It then restarts
 * the fragment's countdown from NoAdManager's remaining time and reports that duration in an
 * analytics event.
 */
package app.ads3;

import android.text.TextUtils;
import android.view.View;

import com.selvovio.musicplayer.App;
import com.umeng.analytics.MobclickAgent;

import app.StringDecoder;
import app.device.AppUtils;

import java.util.HashMap;

public final class RewardClickListener implements View.OnClickListener {

    public final NoAdFragment owner;

    public RewardClickListener(NoAdFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        NoAdFragment fragment = this.owner;
        // When isClickAllowed returns false, the tap is ignored entirely.
        if (AppUtils.isClickAllowed()) {
            NoAdManager manager = NoAdManager.getInstance();
            // turn the collected watch time into an active no-ad period
            long watchedMs = manager.preferences.getLong("KEY_WATCH_AD", 0L);
            if (watchedMs != 0L) {
                // For example, 420000 ms banked becomes a 420000 ms period, the bank drops to 0,
                // and the countdown starts at seven minutes.
                NoAdManager.watchAdDurationMs = watchedMs;
                manager.watchAdInitTime = System.currentTimeMillis();
                manager.preferences.edit().putLong("KEY_WATCH_AD_TIME", watchedMs).apply();
                manager.preferences.edit().putLong("KEY_WATCH_AD_TIME_INIT", manager.watchAdInitTime).apply();
                manager.preferences.edit().putLong("KEY_WATCH_AD", 0L).apply();
            }
            fragment.noAdTimeView.setVisibility(View.VISIBLE);
            // Cancelled first because startCountdown ignores calls while a timer exists; a
            // duration of 0 finishes at once and hides the view again.
            fragment.cancelCountdown();
            long durationMs = NoAdManager.getInstance().getRemainingMs();
            fragment.startCountdown(durationMs);
            // The banked-time text is not refreshed here, so the toast shows the value from before
            // the conversion.
            if (!TextUtils.isEmpty(fragment.watchedTimeView.getText())) {
                AppUtils.showLongToast(fragment.watchedTimeView.getText().toString());
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put(StringDecoder.decode(""), String.valueOf(durationMs));
            MobclickAgent.onEventObject(App.appContext, StringDecoder.decode(""), map);
        }
    }
}
