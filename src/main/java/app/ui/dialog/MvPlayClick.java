package app.ui.dialog;

import android.view.View;

import com.lzx.starrysky.SongInfo;
import com.selvovio.musicplayer.ui.MusicMVActivity;

public final class MvPlayClick implements View.OnClickListener {
    private final MenuSheet owner;
    private final MusicMVActivity activity;
    private final SongInfo song;

    public MvPlayClick(MenuSheet owner, MusicMVActivity activity, SongInfo song) {
        this.owner = owner;
        this.activity = activity;
        this.song = song;
    }

    @Override
    public final void onClick(View v) {
        MenuSheet sheet = this.owner;
        try {
            activity.currentIndex = MusicMVActivity.mvSongs.indexOf(song);
            if(activity.currentIndex < MusicMVActivity.mvSongs.size()) {
                activity.videoView.release();
                activity.bindSong(MusicMVActivity.mvSongs.get(activity.currentIndex));
            }
        } catch(Throwable t) { t.printStackTrace(); }

        sheet.dialog.dismiss();
    }
}
