/*
 * Starts playback of a whole song row from the clicked song, using the row adapter's own data list
 * as the list to play.
 */
package app.ui.home;

import android.view.View;

import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.control.PlayerControl;

import java.util.List;

public final class LibrarySongClickListener implements View.OnClickListener {

    public final com.zhy.adapter.recyclerview.CommonAdapter adapter;
    public final SongInfo songInfo;

    public LibrarySongClickListener(com.zhy.adapter.recyclerview.CommonAdapter adapter, SongInfo songInfo) {
        this.adapter = adapter;
        this.songInfo = songInfo;
    }

    @Override
    public final void onClick(View view) {
        PlayerControl control = StarrySky.with();
        // mDatas is the list the adapter was built with; indexOf compares with equals, and if the
        // song is no longer in that list the index -1 is passed on as is.
        List songs = adapter.mDatas;
        // play the adapter's list starting at the clicked song
        control.playMusic(songs, songs.indexOf(songInfo));
    }
}
