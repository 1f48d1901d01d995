// Stand-in for Vungle SDK (com.vungle.warren.Vungle): never fills: init succeeds, every load and play reports a no-fill error, nothing is ready; only a test setting fillForTest gets ads.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

public class Vungle {

    /** Test hook: when true, loads succeed, ads can play and native ads render (an empty view). */
    public static boolean fillForTest;

    private static Context appContext;
    private static boolean initialized;

    /**
     * Ignores appId and reports success at once; Vungle would start its SDK asynchronously.
     */
    public static void init(String appId, Context context, final InitCallback callback) {
        appContext = context.getApplicationContext();
        initialized = true;
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Requests nothing: reports a no-fill error unless fillForTest is set.
     */
    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        if (callback == null) {
            return;
        }
        post(() -> {
            if (fillForTest) {
                callback.onAdLoad(placementId);
            } else {
                callback.onError(placementId, noFill());
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return fillForTest;
    }

    /**
     * Plays nothing and ignores config.
     */
    public static void playAd(final String placementId, AdConfig config, final PlayAdCallback callback) {
        if (callback == null) {
            return;
        }
        post(() -> {
            if (fillForTest) {
                callback.onAdStart(placementId);
                callback.onAdEnd(placementId, true, false);
                callback.onAdEnd(placementId);
            } else {
                callback.onError(placementId, noFill());
            }
        });
    }

    public static VungleNativeAd getNativeAd(String placementId, AdConfig config, PlayAdCallback callback) {
        return fillForTest ? new VungleNativeAd(appContext) : null;
    }

    private static VungleException noFill() {
        return new VungleException("No fill: no ad is available");
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
