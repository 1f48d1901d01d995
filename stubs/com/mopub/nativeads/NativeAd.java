// Stand-in for MoPub SDK (com.mopub.nativeads.NativeAd): never fills, so none is ever made; one would render as an empty view.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class NativeAd {

    /**
     * Blank view; renderAdView fills nothing in.
     */
    public View createAdView(Context context, ViewGroup parent) {
        return new View(context);
    }

    public void renderAdView(View view) {
    }
}
