package app.ui.home;

import android.view.View;

import com.selvovio.musicplayer.ui.MusicMVActivity;

public final class MvCloseClickListener implements View.OnClickListener {

    public final MusicMVActivity activity;

    public MvCloseClickListener(MusicMVActivity activity) {this.activity = activity;}

    @Override
    public final void onClick(View v) {
        activity.playPrevious();
    }

}
