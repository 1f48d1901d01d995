/*
 * Runnable, started through ThreadUtils.execute, that downloads the song held by a SongMenuDialog
 * through SongFileHelper and records the download with ApiClient.
 */
package app.ui.dialog;

import android.text.TextUtils;

import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;

import app.device.AppUtils;
import app.device.DownloadUrlFetcher;
import app.lyric.ApiClient;
import app.lyric.SongFileHelper;

public class DownloadTask implements Runnable {
    private final SongMenuDialog sheet;

    public DownloadTask(SongMenuDialog sheet) {
        this.sheet = sheet;
    }

    @Override
    public void run() {
        // Songs of this type are downloaded directly, without fetching a download URL first.
        if ("ssdsdoundc_mic".equals(sheet.song.getType())) {
            SongFileHelper.download(sheet.song);
            ApiClient.recordDownload(sheet.song.getSongName(), sheet.song.getType());
            return;
        }

        try {
            // Downloads when the fetch reports success or the song already has a download URL;
            // otherwise nothing happens and no toast is shown. An exception from the fetch or the
            // download shows a failure toast instead.
            if (DownloadUrlFetcher.fetch(App.appContext, sheet.song, true) || !TextUtils.isEmpty(sheet.song.getDownloadUrl())) {
                SongFileHelper.download(sheet.song);

                ApiClient.recordDownload(sheet.song.getSongName(), sheet.song.getType());
            }
        } catch (Throwable t) {
            t.printStackTrace();
            AppUtils.showLongToastRes(R.string.lyric_download_failed);
        }
    }
}
