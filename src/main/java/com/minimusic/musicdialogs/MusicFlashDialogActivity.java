/*
 * Shows one promotional AdItem in a dialog-styled activity. show stores the item in a static field
 * before starting the activity. onCreate reads it back or falls back to NativeAdHelper.nextAd, and
 * SmallAppInstall.fill binds the item into an inflated ad_native_song view inside ad_frame.
 */
package com.minimusic.musicdialogs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.selvovio.musicplayer.R;

import app.ads2.NativeAdHelper;
import app.promo.cache.model.AdItem;

/**
 * The dialog that promotes one app (adItem); with none (no promo list yet) it shows the next house
 * ad, and closes when there is none either.
 */
public class MusicFlashDialogActivity extends AppCompatActivity {
    /**
     * Static, so it outlives the activity: it stays set for later openings until show replaces it.
     */
    public static AdItem adItem;

    public static void show(Activity activity, AdItem item) {
        adItem = item;
        activity.startActivity(new Intent(activity, MusicFlashDialogActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdItem item = adItem != null ? adItem : NativeAdHelper.nextAd();
        // With no item from either source, the activity finishes before setContentView, so nothing
        // is drawn.
        if (item == null) {
            finish();
            return;
        }
        setContentView(R.layout.dialog_promo);
        FrameLayout frame = findViewById(R.id.ad_frame);
        SmallAppInstall.fill(LayoutInflater.from(this).inflate(R.layout.ad_native_song, frame, true), item);
        findViewById(R.id.promo_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
