package app.ui.songlist;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

public class ClearDialogClickListener implements View.OnClickListener {
    public final SearchFragment host;

    @Override
    public void onClick(View v) {
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(host._mActivity);
        dialogBuilder.a(2131755091);
        dialogBuilder.h(2131755088);
        dialogBuilder.f(2131755335);
        dialogBuilder = dialogBuilder.e(2131755049);
        dialogBuilder.G = androidx.core.content.ContextCompat.getColor(host._mActivity, 2131099684);
        dialogBuilder.z = true;
        dialogBuilder.u = new ClearHistoryCallback(host);
        dialogBuilder.v = new DismissDialogCallback(host);
        new MaterialDialog(dialogBuilder).show();
    }

    public ClearDialogClickListener(SearchFragment host) {
        this.host = host;
    }
}
