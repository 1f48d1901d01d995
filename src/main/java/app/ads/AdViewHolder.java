package app.ads;

import android.content.Context;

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

    public static void post(Runnable task) {
        ThreadUtils.runOnUiThread(task);
    }
}
