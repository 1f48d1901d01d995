/*
 * Loads local songs in doInBackground and hands the list to onPostExecute, which shows it in the
 * owner fragment. That step shuffles the songs and may add one ad row at adapter position 2. It
 * then tells the adapter how many rows were inserted, counting that ad row.
 */
package app.ui.home;

import android.view.View;

import com.facebook.ads.NativeAd;
import com.lzx.starrysky.SongInfo;

import app.ads.AdManager;
import app.ads.AdViewHolder;
import app.ads2.NativeAdHelper;
import app.lyric.LyricSettings;
import app.music.ui.AdWrapperAdapter;
import app.device.AppUtils;
import task.BackgroundTask;

import java.util.Collections;
import java.util.List;

public class LocalSongsLoader extends BackgroundTask {

    public final LocalSongsFragment owner;

    public LocalSongsLoader(LocalSongsFragment owner) {
        this.owner = owner;
    }

    /**
     * The list from AppUtils.loadLocalSongs reaches onPostExecute as its result.
     */
    @Override
    public Object doInBackground() throws InterruptedException {
        return AppUtils.loadLocalSongs();
    }

    @Override
    public void onPostExecute(Object result) {
        // The result is whatever doInBackground returned, so the cast relies on
        // AppUtils.loadLocalSongs giving a SongInfo list.
        List<SongInfo> songInfos = (List<SongInfo>) result;
        // A null result or a detached fragment leaves the list unchanged.
        if (songInfos != null && owner.isAdded()) {
            // rows of an earlier load (a recreated view keeps them) go first, so the new ones start at the top
            if (owner.songs.size() > 0) {
                owner.songs.clear();
                owner.adapter.adItems.clear();
                owner.recyclerView.getAdapter().notifyDataSetChanged();
            }
            // This is read after the clear above, so it is normally 0. For example, with oldSize
            // 0, 10 songs and an ad found, the ad goes in at key 2, newSize becomes 11 and the
            // insert covers rows 0 to 10.
            int oldSize = owner.recyclerView.getAdapter().getItemCount();
            int newSize = songInfos.size();
            NativeAd ad = AdManager.getNativeAd();
            // An ad needs more than 4 songs. A ready native ad is preferred; otherwise the held ad
            // view or, when a LyricSettings feature is on, an inflated one is used.
            if (ad != null && songInfos.size() > 4) {
                owner.adapter.adItems.put(oldSize + 2,
                        new AdWrapperAdapter.AdItem(AdManager.createAdView(owner.getActivity(),
                                ad), oldSize + 2));
                newSize++;
            } else if (songInfos.size() > 4) {
                View adView = AdViewHolder.getAdView();
                if (adView == null) {
                    if (LyricSettings.isAnyFeatureEnabled()) {
                        adView = NativeAdHelper.inflateAdView(owner._mActivity);
                    }
                }
                if (adView != null) {
                    owner.adapter.adItems.put(oldSize + 2, new
                            AdWrapperAdapter.AdItem(adView, oldSize + 2));
                    newSize++;
                }
            }
            owner.songs.clear();
            // shuffle reorders the list in place, so each load shows a new order.
            Collections.shuffle(songInfos);
            owner.songs.addAll(songInfos);
            owner.recyclerView.getAdapter().notifyItemRangeInserted(oldSize, newSize);
        }
    }
}
