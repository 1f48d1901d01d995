/*
 * Restarts the main screen without animation. start() launches this activity, which sets no
 * layout, optionally starts a fresh MainActivity, and finishes at once.
 */
package com.selvovio.musicplayer.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selvovio.musicplayer.ui.MainActivity;

/**
 * An empty screen between two main screens: the toolbar's night-mode switch starts it, and posts NightModeSwitchEvent, on
 * which the old MainActivity finishes; with openMain it opens a new MainActivity, which comes up in the new theme.
 */
public class EmptyActivity extends AppCompatActivity {
    public static final String EXTRA_OPEN_MAIN = "open_main";

    /** The one method that the home pages call start, launch and refresh. */
    public static void start(Activity activity, boolean openMain) {
        // The flag travels as an extra; onCreate reads it with false as the default.
        activity.startActivity(new Intent(activity, EmptyActivity.class).putExtra(EXTRA_OPEN_MAIN, openMain));
        // A zero transition right after startActivity suppresses the opening animation.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(EXTRA_OPEN_MAIN, false)) {
            // Started before finish(), so the new MainActivity is already launching when this one
            // closes. Without the extra, only this activity closes.
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
        // The same zero transition suppresses the closing animation.
        overridePendingTransition(0, 0);
    }
}
