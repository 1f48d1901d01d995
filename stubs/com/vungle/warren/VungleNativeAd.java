// Stand-in for Vungle SDK (com.vungle.warren.VungleNativeAd): never fills; one exists only when a test fills, and its view is empty.
package com.vungle.warren;

import android.content.Context;
import android.view.View;

public class VungleNativeAd {

    private final Context context;

    VungleNativeAd(Context context) {
        this.context = context;
    }

    /**
     * Returns an empty view, no ad.
     */
    public View renderNativeView() {
        return new View(context);
    }
}
