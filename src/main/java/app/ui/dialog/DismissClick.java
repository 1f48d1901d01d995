/*
 * Click listener that closes the LyricDialog's inner dialog and does nothing when that field is
 * null.
 */
package app.ui.dialog;

import android.view.View;

public final class DismissClick implements View.OnClickListener {
    private final LyricDialog dialog;

    public DismissClick(LyricDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if(dialog.dialog != null)
            dialog.dialog.dismiss();
    }
}
