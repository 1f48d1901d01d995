// Stand-in for Facebook Audience Network (com.facebook.ads.AdView): never fills: an empty banner whose loads report NO_FILL.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * No request is made and NO_FILL is always posted to the listener, unlike Audience Network,
     * which fetches a banner and may call onAdLoaded.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(AdView.this, AdError.NO_FILL);
                }
            }
        });
    }
}
