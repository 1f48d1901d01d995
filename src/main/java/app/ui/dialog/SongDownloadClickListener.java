/*
 * On tap, downloads a song's file and records the download through ApiClient. A song that already
 * has a download URL is handled at once on the calling thread. Otherwise a background task fetches
 * the URL first and downloads only if the fetch succeeds.
 */
package app.ui.dialog;

import android.text.TextUtils;
import android.view.View;

import com.lzx.starrysky.SongInfo;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;

import app.device.AppUtils;
import app.device.DownloadUrlFetcher;
import app.lyric.ApiClient;
import app.lyric.SongFileHelper;
import task.ThreadUtils;

public class SongDownloadClickListener implements View.OnClickListener {
    public final SongInfo song;

    public SongDownloadClickListener(com.zhy.adapter.recyclerview.CommonAdapter owner, SongInfo song) {
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        if(!TextUtils.isEmpty(song.getDownloadUrl())) {
            SongFileHelper.download(song);
            ApiClient.recordDownload(song.getSongName(), song.getType());
        }
        else{
            ThreadUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    try{
                        // A false result ends the task quietly: nothing is downloaded, recorded or
                        // shown.
                        if(DownloadUrlFetcher.fetch(App.appContext, song, true)) {
                            SongFileHelper.download(song);
                            ApiClient.recordDownload(song.getSongName(), song.getType());
                        }
                    } catch (Throwable throwable) {
                        // A thrown error is printed and reported with a failure toast.
                        throwable.printStackTrace();
                        AppUtils.showLongToastRes(R.string.toast_download_lyric_failure);
                    }
                }
            });
        }
    }
}
