/*
 * Holds the UI-thread step that redraws the downloads list once its two source lists are filled.
 * DataLoader fills owner.downloading and owner.downloaded and then posts this with keepAds false.
 * All state it reads and changes lives on the owner fragment: the item list, the toolbar menu, the
 * empty view, the adapter's ad map and the recycler view. Because of that, the run must come after
 * those fields are assigned.
 */
package app.ui.home;

import android.view.View;

import com.selvovio.musicplayer.R;

import app.ads.AdManager;
import app.ads.AdViewHolder;
import app.ads2.NativeAdHelper;
import app.lyric.LyricSettings;
import app.music.ui.AdWrapperAdapter;

/**
 * Rebuilds owner.items from downloading followed by downloaded, toggles the search item and the empty
 * view, places one ad row, then notifies that the whole data set changed.
 */
public class ContentRefresher implements Runnable {

    public final ContentFragment owner;
    /**
     * When true, adapter.adItems is left untouched so ad rows from an earlier run stay; when false
     * the ad map is rebuilt.
     */
    public final boolean keepAds;

    public ContentRefresher(ContentFragment owner, boolean keepAds) {
        this.owner = owner;
        this.keepAds = keepAds;
    }

    @Override
    public void run() {
        // Does nothing when owner.isAdded() is false or the list view is gone.
        if (owner.isAdded() && owner.recyclerView != null) {
            // Clearing first keeps repeated runs from duplicating rows, and adding downloading
            // before downloaded puts in-progress entries at the top.
            owner.items.clear();
            if (owner.downloading != null && owner.downloading.size() > 0) {
                owner.items.addAll(owner.downloading);
            }
            if (owner.downloaded != null && owner.downloaded.size() > 0) {
                owner.items.addAll(owner.downloaded);
            }

            if (owner.items.size() == 0) {
                if (owner.toolbar != null) {
                    owner.toolbar.getMenu().findItem(R.id.action_search).setVisible(false);
                }
                if (owner.emptyView != null) {
                    owner.emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                if (owner.toolbar != null) {
                    owner.toolbar.getMenu().findItem(R.id.action_search).setVisible(true);
                }
                if (owner.emptyView != null) {
                    owner.emptyView.setVisibility(View.GONE);
                }
            }

            // The map is cleared before the size check, so a list of 4 or fewer rows loses any ad
            // row. With 5 rows an ad is looked up: first AdManager's native view, then
            // AdViewHolder's view, then, only when a LyricSettings feature is on, an inflated
            // NativeAdHelper view; if none is found no ad row is added.
            if (!keepAds) {
                owner.adapter.adItems.clear();
                View ad = AdManager.getNativeAdView(owner._mActivity);
                owner.adapter.adItems.clear();
                if (ad != null && owner.items.size() > 4) {
                    owner.adapter.adItems.put(33, new AdWrapperAdapter.AdItem(ad, 2));
                } else if (owner.items.size() > 4) {
                    ad = AdViewHolder.getAdView();
                    if (ad == null) {
                        if (LyricSettings.isAnyFeatureEnabled()) {
                            ad = NativeAdHelper.inflateAdView(owner._mActivity);
                        }
                    }
                    if (ad != null) {
                        owner.adapter.adItems.put(33, new AdWrapperAdapter.AdItem(ad, 2));
                    }
                }
            }

            // A full refresh is used because the rows were replaced wholesale and the ad row may
            // have moved.
            owner.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
