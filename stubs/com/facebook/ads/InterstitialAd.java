// Stand-in for Facebook Audience Network (com.facebook.ads.InterstitialAd): never fills: a load leaves it unloaded, so nothing is shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    /**
     * This stub always returns false, while Audience Network returns true once a load has
     * succeeded.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
