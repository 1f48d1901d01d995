/*
 * A two-button prompt built on the dialog_prompt layout. "Later" only closes it. The OK button is
 * relabelled; it opens the store page for updateInfo.packageName and then closes the prompt.
 */
package com.sothree.slidinguppanel;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selvovio.musicplayer.R;

import app.device.AppUtils;
import lib.update.checker.UpdateInfo;

/** The update prompt: "Update" opens the store page of the package named in updateInfo. */
public class MusicUpdateDialogActivity extends AppCompatActivity {
    /**
     * A static hand-off that must be set before the activity is launched. It is read only when the
     * update button is tapped, so a null value fails there.
     */
    public static UpdateInfo updateInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt);
        ((TextView) findViewById(R.id.prompt_title)).setText(R.string.update_title);
        findViewById(R.id.prompt_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView update = findViewById(R.id.prompt_ok);
        update.setText(R.string.update_now);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store page first, then finishes, so the prompt is gone when the user
                // returns.
                AppUtils.openStorePage(updateInfo.packageName);
                finish();
            }
        });
    }
}
