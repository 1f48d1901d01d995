/*
 * Shows a confirmation dialog when its view is clicked, so the user can clear the search history
 * of the host SearchFragment. The confirm button runs ClearHistoryCallback and the cancel button
 * runs DismissDialogCallback, and both are built around the same host.
 */
package app.ui.songlist;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selvovio.musicplayer.R;

public class ClearDialogClickListener implements View.OnClickListener {
    public final SearchFragment host;

    @Override
    public void onClick(View v) {
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(host._mActivity);
        dialogBuilder.content(R.string.clear_history_message);
        dialogBuilder.title(R.string.clear_history_title);
        dialogBuilder.positiveText(R.string.clear_history_confirm);
        dialogBuilder = dialogBuilder.negativeText(R.string.cancel);
        // Colour, cancelability and callbacks are set on the builder's fields before the dialog is
        // constructed from it, so every setting is in place when MaterialDialog reads the builder.
        dialogBuilder.backgroundColor = androidx.core.content.ContextCompat.getColor(host._mActivity, R.color.md_dialog_color_light);
        dialogBuilder.cancelable = true;
        dialogBuilder.onPositiveCallback = new ClearHistoryCallback(host);
        dialogBuilder.onNegativeCallback = new DismissDialogCallback(host);
        new MaterialDialog(dialogBuilder).show();
    }

    public ClearDialogClickListener(SearchFragment host) {
        this.host = host;
    }
}
