/*
 * Opens a SongListDialog for the song currently shown in the music video activity and does nothing
 * when no song is set; any failure while building or showing the dialog is logged and swallowed.
 */
package app.ui.home;

import android.view.View;

import com.selvovio.musicplayer.ui.MusicMVActivity;

import app.ui.dialog.SongListDialog;

public final class MvOptionsClickListener implements View.OnClickListener {

    public final MusicMVActivity activity;

    public MvOptionsClickListener(MusicMVActivity activity) {this.activity = activity;}

    @Override
    public final void onClick(View v) {
        if (activity.currentSong != null){
            try {
                new SongListDialog(activity, activity.currentSong, activity).show();
            } catch (Throwable ex){
                ex.printStackTrace();
            }
        }
    }

}
