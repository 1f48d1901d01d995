// Stand-in for Facebook Audience Network (com.facebook.ads.AdListener): never fills; told whether a banner loaded.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);
}
