/*
 * Click listener for an entry of a SongListDialog that switches MusicMVActivity to the chosen
 * song. It looks the song up in the shared static playList, releases the current video and binds
 * the song at that index. It then dismisses the list.
 */
package app.ui.dialog;

import android.view.View;

import com.lzx.starrysky.SongInfo;
import com.selvovio.musicplayer.ui.MusicMVActivity;

public final class MvPlayClick implements View.OnClickListener {
    private final SongListDialog owner;
    private final MusicMVActivity activity;
    private final SongInfo song;

    public MvPlayClick(SongListDialog owner, MusicMVActivity activity, SongInfo song) {
        this.owner = owner;
        this.activity = activity;
        this.song = song;
    }

    @Override
    public final void onClick(View v) {
        try {
            activity.currentIndex = MusicMVActivity.playList.indexOf(song);
            if(activity.currentIndex < MusicMVActivity.playList.size()) {
                activity.videoView.release();
                activity.bindSong(MusicMVActivity.playList.get(activity.currentIndex));
            }
        } catch(Throwable t) { t.printStackTrace(); }

        // Sits outside the try, so the list closes even when switching songs throws.
        owner.dismiss();
    }
}
