/*
 * Dialog button callback that only dismisses the dialog it is attached to, leaving search state
 * and stored history unchanged.
 */
package app.ui.songlist;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class DismissDialogCallback implements MaterialDialog.SingleButtonCallback {

    public DismissDialogCallback(SearchFragment fragment) {
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        dialog.dismiss();
    }
}
