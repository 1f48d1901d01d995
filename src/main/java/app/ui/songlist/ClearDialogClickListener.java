package app.ui.songlist;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selvovio.musicplayer.R;

public class ClearDialogClickListener implements View.OnClickListener {
    public final SearchFragment host;

    @Override
    public void onClick(View v) {
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(host.Y);
        dialogBuilder.a(R.string.clear_history_message);
        dialogBuilder.h(R.string.clear_history_title);
        dialogBuilder.f(R.string.clear_history_confirm);
        dialogBuilder = dialogBuilder.e(R.string.cancel);
        dialogBuilder.G = androidx.core.content.ContextCompat.getColor(host.Y, R.color.md_dialog_color_light);
        dialogBuilder.z = true;
        dialogBuilder.u = new ClearHistoryCallback(host);
        dialogBuilder.v = new DismissDialogCallback(host);
        new MaterialDialog(dialogBuilder).show();
    }

    public ClearDialogClickListener(SearchFragment host) {
        this.host = host;
    }
}
