package app.ui.songlist;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

public class ClearDialogClickListener implements View.OnClickListener {
    public final SearchFragment host;

    @Override
    public void onClick(View v) {
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(host._mActivity);
        dialogBuilder.content(2131755091);
        dialogBuilder.title(2131755088);
        dialogBuilder.positiveText(2131755335);
        dialogBuilder = dialogBuilder.negativeText(2131755049);
        dialogBuilder.backgroundColor = androidx.core.content.ContextCompat.getColor(host._mActivity, 2131099684);
        dialogBuilder.cancelable = true;
        dialogBuilder.onPositiveCallback = new ClearHistoryCallback(host);
        dialogBuilder.onNegativeCallback = new DismissDialogCallback(host);
        new MaterialDialog(dialogBuilder).show();
    }

    public ClearDialogClickListener(SearchFragment host) {
        this.host = host;
    }
}
