/*
 * Click handler on a PlayModeDialog that tries to play a Vungle ad before choosing a mode. It
 * stores a RewardAdCallback on the dialog so that the ad's end or error later picks mode 2 or 3
 * from the check box. If no ad plays, it picks that mode at once and clears the callback. Either
 * way it then dismisses the dialog's waiting dialog.
 */
package app.ui.dialog;

import android.view.View;

import app.StringDecoder;
import app.ads.VungleManager;
import app.device.AppUtils;

import com.selvovio.musicplayer.App;
import com.umeng.analytics.MobclickAgent;

public final class AdModeClick implements View.OnClickListener {
    private final PlayModeDialog dialog;

    public AdModeClick(PlayModeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        try {
            // A click that AppUtils.isClickAllowed rejects does nothing at all, not even dismiss
            // the waiting dialog.
            if(AppUtils.isClickAllowed()) {
                dialog.adCallback = new RewardAdCallback(dialog);
                if(VungleManager.playAdWithCallback(dialog.adCallback)) {
                    MobclickAgent.onEvent(App.appContext, StringDecoder.decode(""));
                }
                else {
                    if(dialog.checkBox.isChecked()) {
                        dialog.setMode(2);
                    }
                    else {
                        dialog.setMode(3);
                    }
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
