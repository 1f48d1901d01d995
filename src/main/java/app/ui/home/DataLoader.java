/*
 * Fills the fragment's downloading and downloaded lists with DownloadDao and ApiClient calls on
 * whichever thread runs it. It then posts two UI tasks: one that swaps in a banner when either
 * list has rows, and one that redraws the list. The lists are assigned before anything is posted,
 * so both tasks see the new data.
 */
package app.ui.home;

import com.selvovio.musicplayer.App;

import app.ads.AdManager;
import app.db.DownloadDao;
import app.device.AppUtils;
import app.lyric.ApiClient;
import task.ThreadUtils;

public class DataLoader implements Runnable {

    public final ContentFragment fragment;

    public DataLoader(ContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.downloading = DownloadDao.queryAll();
        fragment.downloaded = ApiClient.querySongs(App.appContext);
        ThreadUtils.runOnUiThread(fragment._mActivity, new Runnable() {
            @Override
            public void run() {
                // With both lists null or empty, the banner container is left as it is.
                if ((fragment.downloading != null && fragment.downloading.size() > 0)
                        || (fragment.downloaded != null && fragment.downloaded.size() > 0)) {
                    if (fragment.adContainer != null) {
                        // Old views are removed first so repeated loads never stack banners.
                        fragment.adContainer.removeAllViews();
                        fragment.bannerView = AdManager.createBannerView(fragment._mActivity,
                                new Runnable() {
                            @Override
                            public void run() {
                                // This runs when AdManager invokes the callback; it gives the list
                                // 40 dp of bottom padding, and the null check covers a view that
                                // has already been destroyed.
                                if (fragment.recyclerView != null) {
                                    fragment.recyclerView.setPadding(0, 0, 0,
                                            AppUtils.dpToPx(40.0F));
                                }
                            }
                        });
                        fragment.adContainer.addView(fragment.bannerView);
                    }
                }
            }
        });
        // Refreshes the list with keepAds false, so it places its ad.
        ThreadUtils.runOnUiThread(fragment, new ContentRefresher(fragment, false));
    }
}
