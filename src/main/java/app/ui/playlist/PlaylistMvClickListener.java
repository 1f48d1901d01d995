/*
 * Click handler that starts MusicMVActivity from the application context. It passes the tapped
 * song together with the owning OnlinePlaylistFragment's full songs list, not just the one song.
 */
package app.ui.playlist;

import android.view.View;

import com.lzx.starrysky.SongInfo;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.ui.MusicMVActivity;

public class PlaylistMvClickListener implements View.OnClickListener {
    public final OnlinePlaylistFragment owner;
    public final SongInfo song;

    public PlaylistMvClickListener(OnlinePlaylistFragment owner, SongInfo song) {
        this.owner = owner;
        this.song = song;
    }
    @Override
    public void onClick(View v) {
        MusicMVActivity.startWithList(App.appContext, song, owner.songs);
    }
}
