/*
 * Providers subclass this and implement showAd, while callers use show. show wraps the caller's
 * RewardCallback so that every stage passes straight through, except completion, which becomes a
 * reward and a close. A new wrapper is made on each show, so the clicked flag belongs to a single
 * ad view.
 */
package app.ads3;

import android.app.Activity;

/** A source of rewarded ads (Unity, Vungle); NoAdManager chains them through next. */
public abstract class RewardAdProvider {
    /** The provider asked when this one has no ad. */
    public RewardAdProvider next;

    /**
     * Shows an ad and reports each stage to the given callback, which is the wrapper built by
     * show.
     */
    public abstract void showAd(Activity activity, RewardCallback callback);

    /**
     * Shows a rewarded ad from this provider or those after it. The providers report the stages;
     * a view that completes earns a reward here: the long one when the ad was also clicked, else
     * the short one; then the ad counts as closed.
     */
    public void show(Activity activity, final RewardCallback callback) {
        showAd(activity, new RewardCallback() {
            // Set by onAdClicked and read on completion to choose the reward.
            boolean clicked;

            @Override
            public void onAdRequested() {
                callback.onAdRequested();
            }

            @Override
            public void onAdReady() {
                callback.onAdReady();
            }

            @Override
            public void onAdStarted() {
                callback.onAdStarted();
            }

            @Override
            public void onAdClicked() {
                clicked = true;
                callback.onAdClicked();
            }

            @Override
            public void onAdCompleted() {
                // Worked order: a click followed by a completed view gives onAdClicked,
                // onAdCompleted, onRewardLong, onAdClosed. A completed view without a click gives
                // onRewardShort in place of onRewardLong.
                callback.onAdCompleted();
                if (clicked) {
                    callback.onRewardLong();
                } else {
                    callback.onRewardShort();
                }
                callback.onAdClosed();
            }

            @Override
            public void onAdFailed() {
                callback.onAdFailed();
            }

            @Override
            public void onAdClosed() {
                callback.onAdClosed();
            }

            @Override
            public void onAdError() {
                callback.onAdError();
            }

            @Override
            public void onRewardShort() {
                callback.onRewardShort();
            }

            @Override
            public void onRewardLong() {
                callback.onRewardLong();
            }
        });
    }

    /** Told how a rewarded ad goes; the providers report every stage, the screens listen to six. */
    public interface RewardCallback {
        /**
         * Default empty bodies make the requested, started, clicked and completed stages optional
         * to implement.
         */
        default void onAdRequested() {
        }

        void onAdReady();

        default void onAdStarted() {
        }

        default void onAdClicked() {
        }

        default void onAdCompleted() {
        }

        void onAdFailed();

        void onAdClosed();

        void onAdError();

        void onRewardShort();

        void onRewardLong();
    }
}
