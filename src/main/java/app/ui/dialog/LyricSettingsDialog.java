/*
 * Opens a multi-choice alert whose three boxes start from LyricSettings' current flags. Each
 * change is saved the moment a box is toggled, so OK only closes the dialog.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.selvovio.musicplayer.R;

import app.lyric.LyricSettings;

/**
 * The drawer's settings dialog: one switch for each of LyricSettings' three feature flags; each setter saves its
 * flag under its key of app.device.LyricConfig.
 */
public class LyricSettingsDialog {
    public static void show(Activity activity) {
        // This order must match R.array.lyric_config_flags, because which is the box's index: 0 is
        // download, 1 is cache and 2 is auto-search.
        boolean[] checked = {LyricSettings.isDownloadEnabled(), LyricSettings.cacheEnabled, LyricSettings.isAutoSearchEnabled()};
        new AlertDialog.Builder(activity)
                .setTitle(R.string.lyric_config_title)
                .setMultiChoiceItems(R.array.lyric_config_flags, checked, (dialog, which, isChecked) -> {
                    if (which == 0) {
                        LyricSettings.setDownloadEnabled(isChecked);
                    } else if (which == 1) {
                        LyricSettings.setCacheEnabled(isChecked);
                    } else {
                        // Any index other than 0 or 1 is treated as auto-search.
                        LyricSettings.setAutoSearchEnabled(isChecked);
                    }
                })
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
