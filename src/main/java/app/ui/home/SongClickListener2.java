package app.ui.home;

import android.view.View;

import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.control.PlayerControl;

import java.util.List;

public final class SongClickListener2 implements View.OnClickListener {

    public final e.a0.a.a.a_2 adapter;
    public final SongInfo songInfo;

    public SongClickListener2(e.a0.a.a.a_2 adapter, SongInfo songInfo) {
        this.adapter = adapter;
        this.songInfo = songInfo;
    }

    @Override
    public final void onClick(View view) {
        PlayerControl control = StarrySky.with();
        List songs = adapter.b_3;
        // play the adapter's list starting at the clicked song
        control.playMusic(songs, songs.indexOf(songInfo));
    }
}
