/*
 * Click handler that calls playPrevious on the MusicMVActivity passed at construction, held in a
 * final field for as long as the listener lives.
 */
package app.ui.home;

import android.view.View;

import com.selvovio.musicplayer.ui.MusicMVActivity;

public final class MvPreviousClickListener implements View.OnClickListener {

    public final MusicMVActivity activity;

    public MvPreviousClickListener(MusicMVActivity activity) {this.activity = activity;}

    @Override
    public final void onClick(View v) {
        activity.playPrevious();
    }

}
