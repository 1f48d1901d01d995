/*
 * Click listener on a PlayModeDialog that sets mode 1 when its check box is checked and mode 0
 * otherwise, with no ad. It then dismisses the waiting dialog if it is showing, and any failure is
 * only logged.
 */
package app.ui.dialog;

import android.view.View;

public final class ModeClick implements View.OnClickListener {
    private final PlayModeDialog dialog;

    public ModeClick(PlayModeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        try {
            if(dialog.checkBox.isChecked()) {
                dialog.setMode(1);
            }
            else {
                dialog.setMode(0);
            }

            if(dialog.waitingDialog!= null && dialog.waitingDialog.isShowing())
                dialog.waitingDialog.dismiss();
        } catch(Throwable t) {
            t.printStackTrace();
        }
    }
}
