/*
 * Moves playback from the music video activity into a floating window. With floating-window
 * permission and a current song, it logs an analytics event, opens the float at the video's
 * current position with the shared playlist, sets adShown and finishes the activity. Without
 * permission it requests it and hands the result to MvPlayCallback. Any throwable is logged and
 * swallowed.
 */
package app.ui.home;

import android.view.View;

import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.ui.MusicMVActivity;
import com.umeng.analytics.MobclickAgent;

import app.StringDecoder;
import app.device.FloatWindowHelper;

public final class MvPlayClickListener implements View.OnClickListener {

    public final MusicMVActivity activity;

    public MvPlayClickListener(MusicMVActivity activity) {this.activity = activity;}

    @Override
    public final void onClick(View v) {
        try {
            if (com.lzf.easyfloat.permission.PermissionUtils.checkPermission(App.appContext)) {
                if (activity.currentSong != null) {
                    MobclickAgent.onEvent(App.appContext, StringDecoder.decode(""));
                    FloatWindowHelper.showFloat(activity, activity.currentSong, MusicMVActivity.playList, activity.videoView.getCurrentPosition());
                    activity.adShown = true;
                    activity.finish();
                }
            } else {
                com.lzf.easyfloat.permission.PermissionUtils.requestPermission(activity, new MvPlayCallback(activity));
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

}
