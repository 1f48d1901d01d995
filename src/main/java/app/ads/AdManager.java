/*
 * Holds the Facebook ad ids and the ads in static fields. Startup code sets the ids and
 * appContext. Screens then poll isReady or call showAd for interstitials, call setKeyword before a
 * song list loads and getNativeAd or getNativeAdView when it draws, and build banners with
 * createBannerView. Each interstitial and native ad is handed out only once, after which its field
 * is cleared so the next request makes a new one.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;

/**
 * The app's Facebook Audience Network ads, with the ids set when the app starts: an interstitial
 * shown on leaving a screen, native ads in song lists and menus, and a banner. Nothing is asked
 * for under an empty id.
 */
public class AdManager {
    public static String bannerId = "";
    public static String interstitialId = "";
    public static String nativeId = "";
    public static String appId = "";
    /**
     * Every interstitial and native ad is made with this context, so it must be set before isReady
     * or setKeyword runs with a non-empty id.
     */
    public static Context appContext;

    /**
     * Null until isReady first asks for one, and null again after showAd; a non-null value may
     * still be loading.
     */
    public static InterstitialAd interstitialAd;
    public static NativeAd nativeAd;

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

    /** Whether an interstitial is ready to show; one is asked for when there is none yet. */
    public static boolean isReady() {
        // Meant to be polled: the first call creates the ad and starts loading it, and later calls
        // reuse it and only report isAdLoaded. The caller sees true only once the load has
        // finished.
        if (interstitialAd == null) {
            if (TextUtils.isEmpty(interstitialId)) {
                return false;
            }
            interstitialAd = new InterstitialAd(appContext, interstitialId);
            interstitialAd.loadAd();
        }
        return interstitialAd.isAdLoaded();
    }

    /** Shows the ready interstitial; the next call to isReady asks for another. */
    public static void showAd() {
        if (isReady()) {
            interstitialAd.show();
            // Dropped after showing so a shown interstitial is never shown twice; the next isReady
            // starts a fresh load.
            interstitialAd = null;
        }
    }

    /** A song list is about to load (the keyword names it): a native ad is asked for to go with it. */
    public static void setKeyword(String keyword) {
        // A loaded ad still waiting to be taken is kept; a missing one, or one still loading, is
        // replaced by a new request.
        if ((nativeAd == null || !nativeAd.isAdLoaded()) && !TextUtils.isEmpty(nativeId)) {
            nativeAd = new NativeAd(appContext, nativeId);
            nativeAd.loadAd();
        }
    }

    /** The loaded native ad, handed out once; null when none has loaded. */
    public static NativeAd getNativeAd() {
        NativeAd ad = nativeAd;
        if (ad == null || !ad.isAdLoaded()) {
            return null;
        }
        // Cleared before returning so two lists never get the same ad.
        nativeAd = null;
        return ad;
    }

    public static View createAdView(Context context, NativeAd ad) {
        return NativeAdView.render(context, ad);
    }

    /** The loaded native ad as a view, or null. */
    public static View getNativeAdView(Activity activity) {
        NativeAd ad = getNativeAd();
        return ad == null ? null : createAdView(activity, ad);
    }

    /** A banner for the activity (empty until it has an ad); onLoaded runs when it gets one. */
    public static View createBannerView(Activity activity, final Runnable onLoaded) {
        // The listener is set before loadAd so no load result is missed. With an empty bannerId
        // the view is returned unloaded and onLoaded never runs.
        AdView banner = new AdView(activity, bannerId, AdSize.BANNER_HEIGHT_50);
        banner.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                onLoaded.run();
            }
        });
        if (!TextUtils.isEmpty(bannerId)) {
            banner.loadAd();
        }
        return banner;
    }
}
