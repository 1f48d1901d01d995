package app.ads;

import android.content.Context;

/** The app's ad ids, set by the splash screen. */
public class AdManager {
    public static String bannerId = "";
    public static String interstitialId = "";
    public static String nativeId = "";
    public static String appId = "";
    public static Context appContext;

    public static void setBannerId(String id) {
        bannerId = id;
    }

    public static void setInterstitialId(String id) {
        interstitialId = id;
    }

    public static void setNativeId(String id) {
        nativeId = id;
    }

    public static void setAppId(String id) {
        appId = id;
    }
}
