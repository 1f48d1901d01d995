/*
 * Click handler that passes its song, the tapped view and the owning PlayListFragment's activity
 * to AppUtils.showSongMenu.
 */
package app.ui.playlist;

import android.view.View;

import com.lzx.starrysky.SongInfo;

import app.device.AppUtils;

public class PlayListMoreClickListener implements View.OnClickListener {
    public final PlayListFragment owner;
    public final SongInfo song;
    public PlayListMoreClickListener(PlayListFragment owner, SongInfo song) {
        this.owner = owner;
        this.song = song;
    }
    @Override
    public void onClick(View v) {
        AppUtils.showSongMenu(owner._mActivity, v, song);
    }
}
