package app.ui.home;

import android.view.View;

import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;

public final class SongClickListener implements View.OnClickListener {

    public final HomeFragment.SongDelegate.SongAdapter owner;
    public final SongInfo song;

    public SongClickListener(HomeFragment.SongDelegate.SongAdapter owner, SongInfo song) {
        this.owner = owner;
        this.song = song;
    }

    @Override
    public final void onClick(View view) {
        // Passes the adapter's list and the clicked song's index; indexOf returns the first equal
        // entry, or -1 if the song is absent.
        StarrySky.with().playMusic(owner.mDatas, owner.mDatas.indexOf(song));
    }
}
