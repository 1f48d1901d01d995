/*
 * Follows the same flow as the reward-ad click on a PlayModeDialog, but with a SkipAdCallback. A
 * played ad leaves the choice to that callback, which sets mode 1 on end or error, while an ad
 * that does not play sets mode 1 at once. The waiting dialog is dismissed in both branches, inside
 * its own catch, so a failure there is only logged.
 */
package app.ui.dialog;

import android.view.View;

import app.StringDecoder;
import app.ads.VungleManager;
import app.device.AppUtils;

import com.selvovio.musicplayer.App;
import com.umeng.analytics.MobclickAgent;

public final class AdSkipClick implements View.OnClickListener {
    private final PlayModeDialog dialog;

    public AdSkipClick(PlayModeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        try {
            if(AppUtils.isClickAllowed()) {
                dialog.adCallback = new SkipAdCallback(dialog);
                if(VungleManager.playAdWithCallback(dialog.adCallback)) {
                    MobclickAgent.onEvent(App.appContext, StringDecoder.decode(""));
                }
                else {
                    dialog.setMode(1);
                    dialog.adCallback = null;
                }

                try {
                    if(dialog.waitingDialog!= null && dialog.waitingDialog.isShowing())
                        dialog.waitingDialog.dismiss();
                } catch(Throwable t) {
                    t.printStackTrace();
                }
            }
        } catch(Throwable t) {
            t.printStackTrace();
        }
    }
}
