package app.ui.dialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lzx.starrysky.SongInfo;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;

import org.greenrobot.eventbus.EventBus;

import app.device.AppUtils;
import app.device.SearchResult;
import app.lyric.ApiClient;
import app.player.PlaylistsChangedEvent;

public class SongAddedTask implements Runnable {
    private final SongInfo song;
    private final SearchResult info;

    public SongAddedTask(MaterialDialog.ListCallback callback, SongInfo song, SearchResult info) {
        this.song = song;
        this.info = info;
    }

    @Override
    public void run() {
        ApiClient.addToPlaylist(song, info.keyword);

        AppUtils.showShortToast(App.appContext.getResources().getString(R.string.add_to_playlist) + " " + info.artist);
        EventBus.getDefault().post(new PlaylistsChangedEvent());
    }
}
