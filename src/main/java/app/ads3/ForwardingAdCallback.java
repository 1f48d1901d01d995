/*
 * Wraps a reward callback so each ad event is passed on to the wrapped callback when that callback
 * is non-null. Reward events also credit watch time to NoAdManager's preferences under
 * KEY_WATCH_AD. Locking on the manager keeps the read, add and write of that counter from
 * interleaving between callbacks.
 */
package app.ads3;

public class ForwardingAdCallback implements RewardAdProvider.RewardCallback {
    public final NoAdManager manager;
    public final RewardAdProvider.RewardCallback callback;

    public ForwardingAdCallback(NoAdManager manager, RewardAdProvider.RewardCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onAdFailed() {
        if (null != callback) {
            callback.onAdFailed();
        }
    }

    @Override
    public void onAdReady() {
        if (null != callback) {
            callback.onAdReady();
        }
    }

    @Override
    public void onAdClosed() {
        if (null != callback) {
            callback.onAdClosed();
        }
    }

    @Override
    public void onAdError() {
        if (null != callback) {
            callback.onAdError();
        }
    }

    @Override
    public void onRewardShort() {
        if (null != callback) {
            callback.onRewardShort();
        }
        synchronized (manager) {
            long oldTime = manager.preferences.getLong("KEY_WATCH_AD", 0L);
            // Two minutes is 120000 ms, so a stored 300000 becomes 420000 after a short reward.
            long watchAdMs = oldTime + (1000 * 60 * 2);
            manager.preferences.edit().putLong("KEY_WATCH_AD", watchAdMs).apply();
        }
    }

    @Override
    public void onRewardLong() {
        if (null != callback) {
            callback.onRewardLong();
        }
        synchronized (manager) {
            long oldTime = manager.preferences.getLong("KEY_WATCH_AD", 0L);
            // Five minutes is 300000 ms, so two long rewards starting from 0 leave 600000.
            long watchAdMs = oldTime + (1000 * 60 * 5);
            manager.preferences.edit().putLong("KEY_WATCH_AD", watchAdMs).apply();
        }
    }
}
