/*
 * Process-wide singleton that keeps the reward state in the no_ad preferences. Banked watch time
 * is stored under KEY_WATCH_AD. The active ad-free period is stored as a length
 * (KEY_WATCH_AD_TIME) and a start time (KEY_WATCH_AD_TIME_INIT). The constructor loads that period
 * and clears it if it has already run out, while hasValidAd and getRemainingMs measure it against
 * the current clock. appContext must be set before the first getInstance call, because the
 * constructor reads preferences through it.
 */
package app.ads3;

import android.content.Context;
import android.content.SharedPreferences;

public class NoAdManager {

    public static NoAdManager instance;

    public SharedPreferences preferences;

    public RewardAdProvider store;

    public static Context appContext;
    public long watchAdInitTime = 0;
    /**
     * Static, unlike watchAdInitTime, and RewardClickListener writes both fields directly when it
     * starts a period.
     */
    public static long watchAdDurationMs;

    public static NoAdManager getInstance() {
        if (null == instance) {
            instance = new NoAdManager();
        }
        return instance;
    }

    public NoAdManager() {
        // Ad providers form a chain, with UnityRewardAd first and VungleRewardAd as its next.
        UnityRewardAd unityRewardAd = new UnityRewardAd();
        unityRewardAd.next = new VungleRewardAd();
        this.store = unityRewardAd;
        preferences = appContext.getSharedPreferences("no_ad", Context.MODE_PRIVATE);
        watchAdDurationMs = preferences.getLong("KEY_WATCH_AD_TIME", 0L);
        watchAdInitTime = preferences.getLong("KEY_WATCH_AD_TIME_INIT", 0);

        long currentTime = System.currentTimeMillis();
        // Math.abs counts a clock moved behind the start as elapsed time, so a start of 1000 and a
        // current time of 400 give 600.
        long duration = Math.abs(currentTime - watchAdInitTime);
        if (0 != watchAdDurationMs && duration > watchAdDurationMs) {
            watchAdInitTime = 0;
            watchAdDurationMs = 0;
            preferences.edit().putLong("KEY_WATCH_AD_TIME", watchAdDurationMs).apply();
            preferences.edit().putLong("KEY_WATCH_AD_TIME_INIT", 0).apply();
        }
    }

    public boolean hasValidAd() {
        long currentTime = System.currentTimeMillis();
        long duration = Math.abs(currentTime - watchAdInitTime);
        // With no period both fields are 0, so the elapsed time is never below 0 and the result is
        // false.
        boolean result = duration < watchAdDurationMs;
        if (!result && watchAdDurationMs > 0) {
            watchAdDurationMs = 0;
            watchAdInitTime = 0;
            preferences.edit().putLong("KEY_WATCH_AD_TIME", 0).apply();
            preferences.edit().putLong("KEY_WATCH_AD_TIME_INIT", 0).apply();
        }
        return result;
    }

    public long getRemainingMs() {
        long currentTime = System.currentTimeMillis();
        long duration = Math.abs(currentTime - watchAdInitTime);
        // For example, a 600000 ms period started 150000 ms ago returns 450000; once it has ended
        // this returns 0 without clearing the stored state.
        if (duration < watchAdDurationMs) {
            return watchAdDurationMs - duration;
        } else {
            return 0L;
        }
    }

    public long getWatchedMs() {
        return preferences.getLong("KEY_WATCH_AD", 0);
    }

}
