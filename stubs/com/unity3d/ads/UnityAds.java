// Stand-in for Unity Ads (com.unity3d.ads.UnityAds): never fills: initialize succeeds, every load reports NO_FILL, nothing is ready or shown; only a test setting fillForTest gets ads.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {

    public enum UnityAdsLoadError { NO_FILL }

    public enum UnityAdsShowError { NOT_READY }

    public enum UnityAdsShowCompletionState { COMPLETED }

    /** Test hook: when true, placements are ready, loads succeed and shows complete (showing nothing). */
    public static boolean fillForTest;

    /**
     * Empty: no SDK starts and gameId is ignored.
     */
    public static void initialize(Context context, String gameId, boolean testMode) {
    }

    public static boolean isReady(String placementId) {
        return fillForTest;
    }

    /**
     * Requests nothing: fails with NO_FILL unless fillForTest is set.
     */
    public static void load(final String placementId, final IUnityAdsLoadListener listener) {
        if (listener == null) {
            return;
        }
        post(() -> {
            if (fillForTest) {
                listener.onUnityAdsAdLoaded(placementId);
            } else {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "No fill");
            }
        });
    }

    /**
     * Shows nothing, and with no listener nothing is reported.
     */
    public static void show(Activity activity, String placementId) {
    }

    public static void show(Activity activity, final String placementId, final IUnityAdsShowListener listener) {
        if (listener == null) {
            return;
        }
        post(() -> {
            if (fillForTest) {
                listener.onUnityAdsShowStart(placementId);
                listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
            } else {
                listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "No ad is ready");
            }
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
