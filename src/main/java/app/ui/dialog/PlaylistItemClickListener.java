/*
 * Keeps the adapter whose songs a row tap plays; outer is always this same object, so
 * outer.adapter and adapter are one reference.
 */
package app.ui.dialog;

import com.lzx.starrysky.SongInfo;

import app.ui.widget.BaseSongAdapter;

/**
 * A BaseSongAdapter's row listener: BaseSongAdapter.onItemClicked plays the adapter's songs from the tapped row,
 * reaching them as outer.adapter.
 */
public class PlaylistItemClickListener implements BaseSongAdapter.OnItemClickListener {
    public final PlaylistItemClickListener outer = this;
    public final BaseSongAdapter<SongInfo, ?> adapter;

    public PlaylistItemClickListener(BaseSongAdapter<SongInfo, ?> adapter) {
        this.adapter = adapter;
    }
}
