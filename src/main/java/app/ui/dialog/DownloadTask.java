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
        if ("ssdsdoundc_mic".equals(sheet.song.s())) {
            SongFileHelper.download(sheet.song);
            ApiClient.recordDownload(sheet.song.n(), sheet.song.s());
            return;
        }

        try {
            if (DownloadUrlFetcher.fetch(App.appContext, sheet.song, true) || !TextUtils.isEmpty(sheet.song.h())) {
                SongFileHelper.download(sheet.song);

                ApiClient.recordDownload(sheet.song.n(), sheet.song.s());
            }
        } catch (Throwable t) {
            t.printStackTrace();
            AppUtils.showLongToastRes(R.string.lyric_download_failed);
        }
    }
}
