/*
 * Click handler that passes its song, the tapped view and the owning SongListFragment's activity
 * to AppUtils.showSongMenu.
 */
package app.ui.playlist;

import android.view.View;

import com.lzx.starrysky.SongInfo;

import app.device.AppUtils;

public class SongListMoreClickListener implements View.OnClickListener {
    public final SongListFragment owner;
    public final SongInfo song;
    public SongListMoreClickListener(SongListFragment owner, SongInfo song) {
        this.owner = owner;
        this.song = song;
    }
    @Override
    public void onClick(View v) {
        AppUtils.showSongMenu(owner._mActivity, v, song);
    }
}
