/*
 * Click handler that starts MusicMVActivity with the tapped song and the owning PlayListFragment's
 * songs list, using that fragment's activity as the context.
 */
package app.ui.playlist;

import android.view.View;

import com.lzx.starrysky.SongInfo;
import com.selvovio.musicplayer.ui.MusicMVActivity;

public class PlayListItemClickListener implements View.OnClickListener {
    public final PlayListFragment owner;
    public final SongInfo song;

    public PlayListItemClickListener(PlayListFragment owner, SongInfo song) {
        this.owner = owner;
        this.song = song;
    }
    @Override
    public void onClick(View v) {
        MusicMVActivity.startWithList(owner._mActivity, song, owner.songs);
    }
}
