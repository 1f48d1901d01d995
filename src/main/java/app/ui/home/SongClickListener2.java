package app.ui.home;

import android.view.View;

import com.lzx.starrysky.SongInfo;

import java.util.List;

public final class SongClickListener2 implements View.OnClickListener {

    public final com.zhy.adapter.recyclerview.CommonAdapter adapter;
    public final SongInfo songInfo;

    public SongClickListener2(com.zhy.adapter.recyclerview.CommonAdapter adapter, SongInfo songInfo) {
        this.adapter = adapter;
        this.songInfo = songInfo;
    }

    @Override
    public final void onClick(View view) {
        com.zhy.adapter.recyclerview.MultiItemTypeAdapter adapter = this.adapter;
        SongInfo songInfo = this.songInfo;
        e.o.b.h.a_2 control = e.o.b.e_2.d();
        List songs = adapter.mDatas;
        // play the adapter's list starting at the clicked song
        control.e(songs, songs.indexOf(songInfo));
    }
}
