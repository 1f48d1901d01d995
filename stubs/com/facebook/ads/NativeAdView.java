// Stand-in for Facebook Audience Network (com.facebook.ads.NativeAdView): never fills; a loaded native ad (test fill only) renders as an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {

    /**
     * This stub returns an empty View, while Audience Network returns a view filled with the ad's
     * content.
     */
    public static View render(Context context, NativeAd nativeAd) {
        return new View(context);
    }
}
