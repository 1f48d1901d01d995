package app.ui.home;

import android.view.View;

import com.lzx.starrysky.SongInfo;

public final /* synthetic */ class SongClickListener implements View.OnClickListener {

    public final HomeFragment.SongDelegate.SongAdapter owner;
    public final SongInfo song;

    public SongClickListener(HomeFragment.SongDelegate.SongAdapter owner, SongInfo song) {
        this.owner = owner;
        this.song = song;
    }

    @Override
    public final void onClick(View view) {
        com.zhy.adapter.recyclerview.MultiItemTypeAdapter holder = this.owner;
        SongInfo clicked = this.song;
        // Passes the holder's list and the clicked song's index; indexOf returns the first equal
        // entry, or -1 if the song is absent.
        e.o.b.e_2.d().e(holder.mDatas, holder.mDatas.indexOf(clicked));
    }
}
