/*
 * Background job that reloads one of SongsFragment's two lists, then hands the same flag to
 * ContentRefresher on the UI thread.
 */
package app.ui.home;

import com.selvovio.musicplayer.App;

import app.db.DownloadDao;
import app.lyric.ApiClient;
import task.ThreadUtils;

public class LoadDataRunnable implements Runnable {
    public final SongsFragment owner;
    public final boolean refreshing;

    public LoadDataRunnable(SongsFragment owner, boolean refreshing) {
        this.owner = owner;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        // true reloads the download records into downloading; false queries the songs into
        // downloaded.
        if (refreshing) {
            owner.downloading = DownloadDao.queryAll();
        } else {
            owner.downloaded = ApiClient.querySongs(App.appContext);
        }
        // Posted only after the field is assigned, so the refresher sees the new list.
        ThreadUtils.runOnUiThread(owner, new ContentRefresher(owner, refreshing));
    }
}
