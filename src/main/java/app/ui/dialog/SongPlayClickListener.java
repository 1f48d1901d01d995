package app.ui.dialog;

import android.text.TextUtils;
import android.view.View;

import com.lzx.starrysky.SongInfo;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;

import app.device.AppUtils;
import app.device.LyricSearcher;
import app.lyric.ApiClient;
import app.lyric.SongFileHelper;
import task.ThreadUtils;

public class SongPlayClickListener implements View.OnClickListener {
    public final SongInfo song;

    public SongPlayClickListener(com.zhy.adapter.recyclerview.CommonAdapter owner, SongInfo song) {
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        if(!TextUtils.isEmpty(song.h())) {
            SongFileHelper.download(song);
            ApiClient.recordDownload(song.n(), song.s());
        }
        else{
            ThreadUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    try{
                        boolean r = LyricSearcher.fetchLyric(App.appContext, song, true);
                        if(r) {
                            SongFileHelper.download(song);
                            ApiClient.recordDownload(song.n(), song.s());
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        AppUtils.showLongToastRes(R.string.toast_download_lyric_failure);
                    }
                }
            });
        }
    }
}
