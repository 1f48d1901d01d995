/*
 * Built with the song and the activity when the menu is made. The song info item opens
 * SongInfoDialog, and every other item is treated as save.
 */
package app.device;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.lzx.starrysky.SongInfo;
import com.selvovio.musicplayer.R;

import app.lyric.ApiClient;
import app.lyric.SongFileHelper;
import app.ui.home.dialog.SongInfoDialog;

/** The player's song menu: info shows a device song's details, save downloads the playing song's file. */
public class PlayMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    private final SongInfo song;
    private final Activity activity;

    public PlayMenuClickListener(SongInfo song, Activity activity) {
        this.song = song;
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_song_info) {
            new SongInfoDialog(activity, song).show();
        } else if (!ApiClient.canDownload(activity)) {
            AppUtils.showShortToastRes(R.string.msg_login_pls);
        } else if (!TextUtils.isEmpty(song.getSongUrl())) {
            // The song's play address becomes its download address; a song with no play address is
            // skipped without a message.
            song.setDownloadUrl(song.getSongUrl());
            SongFileHelper.download(song);
            // Recorded right after the download starts, under the song's name and type.
            ApiClient.recordDownload(song.getSongName(), song.getType());
        }
        return true;
    }
}
