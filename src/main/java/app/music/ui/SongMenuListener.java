/*
 * Opens the song's action menu, anchored at the tapped view, when a row's more button is clicked.
 */
package app.music.ui;

import android.app.Activity;
import android.view.View;

import com.lzx.starrysky.SongInfo;

import app.device.AppUtils;

public class SongMenuListener implements View.OnClickListener {
    public final SongAdapter adapter;
    public final SongInfo song;

    public SongMenuListener(SongAdapter adapter, SongInfo song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context must be an Activity; any other context makes this cast throw.
        AppUtils.showSongMenu((Activity) adapter.mContext, v, song);
    }
}
