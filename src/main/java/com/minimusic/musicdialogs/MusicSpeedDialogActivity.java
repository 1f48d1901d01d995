/*
 * Displays a native ad inside the promo dialog layout. onCreate registers this activity as the
 * App's nativeAdListener, then calls VungleManager.loadNativeAd with a NativeAdCallback built on
 * the App. onLoadSuccess puts the delivered view into ad_frame.
 */
package com.minimusic.musicdialogs;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;

import app.ads.VungleManager;
import app.core.NativeAdCallback;
import promo.cache.LoadCallbacks;

/**
 * The dialog that shows a Vungle native (MREC) ad: it asks VungleManager for one as the app's
 * nativeAdListener; VungleManager sizes its two ad containers and hands it the ad view.
 */
public class MusicSpeedDialogActivity extends AppCompatActivity implements LoadCallbacks.LoadSuccessListener {
    public ViewGroup adContainer;
    public FrameLayout adFrame;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_promo);
        adContainer = findViewById(R.id.promo_card);
        adFrame = findViewById(R.id.ad_frame);
        findViewById(R.id.promo_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        App app = (App) getApplication();
        app.nativeAdListener = this;
        VungleManager.loadNativeAd(new NativeAdCallback(app));
    }

    @Override
    public void onLoadSuccess(View view) {
        // removeAllViews ensures that only the newest ad view stays in the frame if success is
        // reported more than once.
        adFrame.removeAllViews();
        adFrame.addView(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        App app = (App) getApplication();
        // The App fields are cleared only if this instance is still the listener, so a newer
        // dialog that registered later is not disconnected.
        if (app.nativeAdListener == this) {
            app.nativeAdListener = null;
            app.vungleNativeAd = null;
        }
    }
}
