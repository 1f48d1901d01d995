package app.ads3;

import android.app.Activity;

/** A source of rewarded ads (Unity, Vungle); NoAdManager chains them. */
public abstract class RewardAdProvider {
    public RewardAdProvider next;
    public RewardAdProvider fallback;

    public abstract void showAd(Activity activity, RewardCallback callback);

    /** Told how a rewarded ad goes; the providers report every stage, the screens listen to six. */
    public interface RewardCallback {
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
