/*
 * Shows an alert with one text field; on OK, the typed channel is trimmed and passed with the
 * activity to ChannelReporter.reportChannel.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.selvovio.musicplayer.R;

import app.device.ChannelReporter;

/**
 * The drawer's channel dialog: the channel the app came from, typed in, is reported as the install referrer's is
 * (ChannelReporter.reportChannel, as Receiver and InstallReferrerListener do).
 */
public class ChannelDialog {
    public static void show(final Activity activity) {
        final EditText input = new EditText(activity);
        input.setHint(R.string.channel_hint);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.channel_title)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String channel = input.getText().toString().trim();
                    // Empty or all-whitespace input is dropped without a report. Cancel has no
                    // listener, so it only closes the dialog.
                    if (!TextUtils.isEmpty(channel)) {
                        ChannelReporter.reportChannel(activity, channel);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
