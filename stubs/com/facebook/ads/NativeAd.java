// Stand-in for Facebook Audience Network (com.facebook.ads.NativeAd): never fills: loadAd leaves it unloaded; only a test setting fillForTest gets a loaded ad.
package com.facebook.ads;

import android.content.Context;

public class NativeAd {

    /** Test hook: when true, loadAd fills the ad. */
    public static boolean fillForTest;

    private boolean loaded;

    public NativeAd(Context context, String placementId) {
    }

    /**
     * No request is made and the ad counts as loaded only when fillForTest is set, unlike Audience
     * Network, which loads over the network.
     */
    public void loadAd() {
        loaded = fillForTest;
    }

    public boolean isAdLoaded() {
        return loaded;
    }
}
