package com.minimusic.musicdialogs;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.promo.cache.model.AdItem;

/** The dialog that promotes one app (adItem; null when there is no promo list yet). */
public class MusicFlashDialogActivity extends AppCompatActivity {
    public static AdItem adItem;

    public static void show(Activity activity, AdItem item) {
        adItem = item;
        activity.startActivity(new Intent(activity, MusicFlashDialogActivity.class));
    }
}
