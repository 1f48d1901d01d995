/*
 * Stores the MoPub ad units given to init and serves native ad views from nativeAd. getAdView
 * reads and clears nativeAd while firing the next request, and post moves work onto the UI thread
 * for ad callbacks.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;

import task.ThreadUtils;

/** The MoPub ad units, set when the app starts, and the last native ad loaded. */
public class AdViewHolder {
    public static final String tag = AdViewHolder.class.getSimpleName();
    public static Context appContext;
    public static String placementId = "";
    public static String nativePlacementId = "";
    public static boolean debug;
    public static NativeAd nativeAd;

    public static void init(Context context, String placement, String nativePlacement, boolean isDebug) {
        appContext = context;
        placementId = placement;
        nativePlacementId = nativePlacement;
        debug = isDebug;
    }

    /** The native ad loaded last, as a view, or null; the next one is asked for each time. */
    public static View getAdView() {
        // The ad shown is the one held from an earlier request, so the first call returns null. It
        // is cleared before the new request goes out so that it is used only once.
        NativeAd ad = nativeAd;
        nativeAd = null;
        if (!TextUtils.isEmpty(nativePlacementId)) {
            new MoPubNative(appContext, nativePlacementId, new NativeAdListener()).makeRequest();
        }
        if (ad == null) {
            return null;
        }
        View view = ad.createAdView(appContext, null);
        ad.renderAdView(view);
        return view;
    }

    public static void post(Runnable task) {
        ThreadUtils.runOnUiThread(task);
    }
}
