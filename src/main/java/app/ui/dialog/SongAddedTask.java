/*
 * Runnable posted by ChoosePlaylistDialog that adds a song to an existing playlist through
 * ApiClient. It then shows a toast with the playlist's name and posts a PlaylistsChangedEvent so
 * that listeners reload.
 */
package app.ui.dialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lzx.starrysky.SongInfo;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;

import org.greenrobot.eventbus.EventBus;

import app.device.AppUtils;
import app.device.UserPlaylist;
import app.lyric.ApiClient;
import app.player.PlaylistsChangedEvent;

public class SongAddedTask implements Runnable {
    private final SongInfo song;
    private final UserPlaylist playlist;

    public SongAddedTask(MaterialDialog.ListCallback callback, SongInfo song, UserPlaylist playlist) {
        this.song = song;
        this.playlist = playlist;
    }

    @Override
    public void run() {
        ApiClient.addToPlaylist(song, playlist.id);

        // The toast matches the one CreatePlaylistDialog shows after adding a song to a new
        // playlist: the add_to_playlist text, a space, then the name.
        AppUtils.showShortToast(App.appContext.getResources().getString(R.string.add_to_playlist) + " " + playlist.name);
        EventBus.getDefault().post(new PlaylistsChangedEvent());
    }
}
