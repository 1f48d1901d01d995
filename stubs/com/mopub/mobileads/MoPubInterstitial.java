// Stand-in for MoPub SDK (com.mopub.mobileads.MoPubInterstitial): never fills: load reports NO_FILL to the listener, isReady is false, nothing is shown; only a test setting fillForTest gets an ad.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MoPubInterstitial {

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    /** Test hook: when true, loads succeed and a loaded ad can be shown (showing nothing). */
    public static boolean fillForTest;

    private InterstitialAdListener listener;
    private boolean ready;

    /**
     * Activity and ad unit id are ignored here, unlike MoPub, which uses the unit id to request an
     * ad.
     */
    public MoPubInterstitial(Activity activity, String adUnitId) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        post(() -> {
            ready = fillForTest;
            if (listener == null) {
                return;
            }
            if (ready) {
                listener.onInterstitialLoaded(this);
            } else {
                listener.onInterstitialFailed(this, MoPubErrorCode.NO_FILL);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Shows nothing: a ready ad fires shown then dismissed at once.
     */
    public boolean show() {
        if (!ready) {
            return false;
        }
        ready = false;
        if (listener != null) {
            listener.onInterstitialShown(this);
            listener.onInterstitialDismissed(this);
        }
        return true;
    }

    public void destroy() {
        ready = false;
        listener = null;
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
