/*
 * Shows the songs returned by a subclass's fetchSongs in a RecyclerView and filters them. It also
 * places one ad row into each loaded batch and hands paging to Paginate, which keeps loading as
 * the user scrolls. search stores the keyword, resets the subclass's paging and calls loadData.
 * loadData runs fetchSongs on a background task, then either replaces or appends to the shared
 * songs list. When more pages exist, Paginate's onLoadMore calls loadData again. Paginate reads
 * isLoadingMore and noMoreData, and loadData's result handler updates them. host is set in
 * onAttach, and loadData does nothing without it. The fragment is registered on EventBus from
 * onViewCreated until onDestroyView so the playing song can be highlighted.
 */
package app.ui.songlist;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.lzx.starrysky.SongInfo;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;
import com.selvovio.musicplayer.ui.widget.LoadingEmptyView;
import com.selvovio.musicplayer.utils.WrapContentLinearLayoutManager;

import app.StringDecoder;
import app.ads.AdManager;
import app.ads.AdViewHolder;
import app.ads2.NativeAdHelper;
import app.device.LyricConfig;
import app.filter.FilterConfig;
import app.lyric.LyricSettings;
import app.lyric.StreamSource;
import com.paginate.Paginate;
import app.music.ui.AdWrapperAdapter;
import app.music.ui.SongAdapter;
import app.playback.MusicPlayer;
import app.player.PlayingSongEvent;
import task.BackgroundTask;
import task.ThreadUtils;
import app.ui.dialog.SongMenuDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class SongListFragment extends BaseFragment {
    public static final String TAG = SongListFragment.class.getSimpleName();

    public RecyclerView recyclerView;
    public AdWrapperAdapter adapter;
    public LoadingEmptyView loadingView;
    public String keyword;
    /**
     * The same list object is handed to SongAdapter, so clearing or appending here and then
     * notifying the adapter is how rows change.
     */
    public ArrayList<SongInfo> songs = new ArrayList<>();
    public Paginate loadMoreHelper;
    /**
     * Paginate reads these two flags through loadMoreCallback, so they must be reset after every
     * completed load or no further page is requested.
     */
    public boolean isLoadingMore;
    public boolean noMoreData;
    public SongAdapter songAdapter;
    /**
     * Cast from the parent in onAttach, and used to hide the keyboard and to pick up keyword
     * changes in onResume.
     */
    public SearchFragment host;
    /**
     * Kept so that starting a new load first passes the previous task to ThreadUtils.cancel.
     */
    public BackgroundTask loadTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_music, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so events only arrive while a view exists.
        EventBus.getDefault().register(this);
        loadingView = view.findViewById(R.id.loadingView);


        // Restores the keyword saved under a decoded key; the check at the end of this method then
        // reloads it.
        if (savedInstanceState != null) {
            keyword = savedInstanceState.getString(StringDecoder.decode(""));
        }

        songAdapter = new SongAdapter(activity, R.layout.item, songs);
        // Each row's tag holds its SongInfo. With downloads enabled a tap opens the song menu,
        // otherwise it plays the adapter's list from that song's index.
        songAdapter.itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    SongInfo song = (SongInfo) v.getTag();

                    if (LyricSettings.isDownloadEnabled()) {

                        new SongMenuDialog(activity, song, songs).show();
                        return;
                    }

                    MusicPlayer.getQueue().play(songAdapter.mDatas, songAdapter.mDatas.indexOf(song));
                } catch (Throwable e) {
                    // Any failure during a tap is swallowed so a bad row cannot crash the list.
                    String ignored = e.getMessage();

                }
            }
        };
        // Wrapping lets ad rows be added by position in adItems without changing the song list
        // itself.
        adapter = new AdWrapperAdapter(songAdapter);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));

        // Returning false lets the touch go on to scrolling, and hiding the keyboard is a side
        // effect. A null host only prints a stack trace.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {

                    host.hideKeyboard();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return false;
            }

        });

        recyclerView.setAdapter(adapter);

        // With a restored or preset keyword the list loads at once, without waiting for a new
        // search.
        if (!TextUtils.isEmpty(keyword)) {
            loadData();
        }
    }

    /**
     * The default keeps no paging state. Subclasses override this to return their counter to the
     * first page.
     */
    public void resetPaging() {
    }

    public abstract boolean hasMorePages();

    /**
     * Runs on the background thread and returns (isFirstPage, songs), or null on failure. It also
     * advances the subclass's paging state, and that state is what hasMorePages reports
     * afterwards.
     */
    public abstract Pair<Boolean, ArrayList<SongInfo>> fetchSongs();


    /**
     * An empty word is ignored. A word given before the fragment is added is only stored, and
     * onViewCreated loads it later.
     */
    public void search(String word) {

        try {
            if (TextUtils.isEmpty(word)) {
                return;
            }

            keyword = word;
            if (!isAdded()) {
                return;
            }


            resetPaging();
            loadData();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void loadData() {
        if (host == null) {
            return;
        }
        if (loadTask != null) {
            ThreadUtils.cancel(loadTask);
        }
        StringDecoder.decode("");
        hasMorePages();
        // After resetPaging, hasMorePages is false, so a new search shows the full-screen loader.
        // Load-more requests rely on Paginate's loading row instead.
        if (!hasMorePages()) {
            if (loadingView != null) {
                loadingView.showLoading();
            }
        }


        loadTask = new BackgroundTask() {
            @Override
            public Object doInBackground() throws InterruptedException {

                AdManager.setKeyword(StringDecoder.decode(""));
                return fetchSongs();
            }

            @Override
            public void onPostExecute(Object result) {

                // A null pair means fetchSongs failed, and control falls through to the error
                // shown at the end.
                Pair pair = (Pair) result;
                if (pair != null) {

                    boolean isFirstPage = (Boolean) pair.first;
                    List<SongInfo> songs = (List<SongInfo>) pair.second;

                    // Results that arrive after the fragment is detached are dropped.
                    if (!isAdded()) {
                        return;
                    }
                    if (loadingView != null) {
                        loadingView.hideLoading();
                    }
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                    if (songs != null && songs.size() > 0) {

                        boolean isOneTime;
                        synchronized (LyricConfig.class) {
                            // Reads a boolean preference under a decoded key while holding the
                            // LyricConfig lock, and it defaults to false.
                            isOneTime = App.musicPreferences.getBoolean(StringDecoder.decode(""), false);
                        }
                        if (isOneTime) {
                            String word = keyword;
                            // When that preference is set, a null keyword, or one containing any
                            // of the listed combinations of decoded terms, makes the whole batch
                            // rejected.
                            boolean keywordAllowed = word != null && !((word.toLowerCase().contains(StringDecoder.decode("")) && word.toLowerCase().contains(StringDecoder.decode("")) && word.toLowerCase().contains(StringDecoder.decode("")))
                                    || (word.toLowerCase().contains(StringDecoder.decode("")) && word.toLowerCase().contains(StringDecoder.decode("")) && word.toLowerCase().contains(StringDecoder.decode("")))
                                    || (word.toLowerCase().contains(StringDecoder.decode("")) && word.toLowerCase().contains(StringDecoder.decode("")))
                                    || (word.toLowerCase().contains(StringDecoder.decode("")) && word.toLowerCase().contains(StringDecoder.decode("")))
                                    || (word.toLowerCase().contains(StringDecoder.decode("")) && word.toLowerCase().contains(StringDecoder.decode("")))
                            );
                            if (!keywordAllowed) {

                                // Only a rejected first page shows the error. A rejected later
                                // page is dropped without a message.
                                if (isFirstPage)
                                    loadingView.showError(activity.getString(R.string.load_failure));
                                return;
                            }
                        }

                        final boolean firstRun;
                        synchronized (LyricSettings.class) {
                            // The flag is read under the LyricSettings lock, and when it is set
                            // the keyword checks below decide whether the batch is filtered or
                            // rejected.
                            firstRun = LyricSettings.firstRun;
                        }
                        if (firstRun) {
                            String word = keyword;
                            boolean keywordAllowed = word != null && !((word.toLowerCase().contains(StringDecoder.decode("")) && word.toLowerCase().contains(StringDecoder.decode("")))
                                    || (word.toLowerCase().contains(StringDecoder.decode("")) && word.toLowerCase().contains(StringDecoder.decode("")))
                            );
                            if (keywordAllowed) {
                                String keyword2 = keyword;
                                // Only keywords that avoid every listed term and combination reach
                                // the filtering below. All others end in the load-failure path.
                                if (keyword2 != null && !keyword2.toLowerCase().contains(StringDecoder.decode("")) &&
                                        !keyword2.toLowerCase().contains(StringDecoder.decode("")) &&
                                        !keyword2.toLowerCase().contains(StringDecoder.decode("")) &&

                                        !(keyword2.toLowerCase().contains(StringDecoder.decode("")) && keyword2.toLowerCase().contains(StringDecoder.decode(""))) &&
                                        !(keyword2.toLowerCase().contains(StringDecoder.decode("")) && keyword2.toLowerCase().contains(StringDecoder.decode(""))) &&
                                        !(keyword2.toLowerCase().contains(StringDecoder.decode("")) && keyword2.toLowerCase().contains(StringDecoder.decode("")) && keyword2.toLowerCase().contains(StringDecoder.decode(""))) &&
                                        !(keyword2.toLowerCase().contains(StringDecoder.decode("")) && keyword2.toLowerCase().contains(StringDecoder.decode("")) && keyword2.toLowerCase().contains(StringDecoder.decode(""))) &&
                                        !(keyword2.toLowerCase().contains(StringDecoder.decode("")) && keyword2.toLowerCase().contains(StringDecoder.decode(""))) &&
                                        !(keyword2.toLowerCase().contains(StringDecoder.decode("")) && keyword2.toLowerCase().contains(StringDecoder.decode(""))) &&
                                        !(keyword2.toLowerCase().contains(StringDecoder.decode("")) && keyword2.toLowerCase().contains(StringDecoder.decode("")))) {

                                    // Removes, in place, any song whose name or artist contains
                                    // one of StreamSource's delimiters, checked with
                                    // containsKeyword.
                                    String[] delimiters = StreamSource.getDelimiters();
                                    Iterator<SongInfo> iterator = songs.iterator();
                                    while (iterator.hasNext()) {
                                        SongInfo song = iterator.next();
                                        boolean found = containsKeyword(song.getSongName(), delimiters);
                                        if (!found) {
                                            found = containsKeyword(song.getArtist(), delimiters);
                                        }
                                        if (found) {
                                            iterator.remove();
                                        }
                                    }
                                    String[] filterKeywords = null;
                                    if (!TextUtils.isEmpty(FilterConfig.filterText)) {

                                        try {


                                            // The tokens are built from filterText only once:
                                            // lowercased, spaces removed and split on a decoded
                                            // separator. The cached array is reused while it is
                                            // non-empty.
                                            if (StreamSource.tokens == null || StreamSource.tokens.length == 0) {
                                                StreamSource.tokens = FilterConfig.filterText.toLowerCase().replaceAll(" ", "").split(StringDecoder.decode(""));
                                            }
                                            filterKeywords = StreamSource.tokens;
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }


                                    }

                                    // The second removal pass uses the user filter tokens. It is
                                    // skipped when filterText is empty or building the tokens
                                    // failed.
                                    if (filterKeywords != null) {
                                        Iterator<SongInfo> iterator2 = songs.iterator();
                                        while (iterator2.hasNext()) {
                                            SongInfo song = iterator2.next();
                                            boolean found = containsKeyword(song.getSongName(), filterKeywords);
                                            if (!found) {
                                                found = containsKeyword(song.getArtist(), filterKeywords);
                                            }
                                            if (found) {
                                                iterator2.remove();
                                            }
                                        }
                                    }
                                } else {

                                    if (isFirstPage)
                                        loadingView.showError(activity.getString(R.string.load_failure));
                                    return;
                                }
                            } else {

                                if (isFirstPage)
                                    loadingView.showError(activity.getString(R.string.load_failure));
                                return;
                            }
                        }
                        // A first page replaces everything, so the old ad rows are cleared, and at
                        // most one new ad is keyed four rows past positionStart when more than
                        // four songs remain after filtering.
                        if (isFirstPage) {
                            adapter.adItems.clear();
                            // Computed from the adapter and list as they stand before the replace
                            // below.
                            int positionStart = adapter.getItemCount() - SongListFragment.this.songs.size();
                            NativeAd nativeAd = AdManager.getNativeAd();

                            // A loaded native ad is preferred. Otherwise a cached ad view is used,
                            // or one is inflated when any feature is enabled, and with neither no
                            // ad row is added.
                            if (nativeAd != null && songs.size() > 4) {

                                adapter.adItems.put(positionStart + 4, new AdWrapperAdapter.AdItem(AdManager.createAdView(getContext(), nativeAd), 2));
                            } else if (songs.size() > 4) {
                                View adView = AdViewHolder.getAdView();
                                if (adView == null) {
                                    if (LyricSettings.isAnyFeatureEnabled()) {
                                        adView = NativeAdHelper.inflateAdView(activity);
                                    }
                                }
                                if (adView != null) {
                                    adapter.adItems.put(positionStart + 4, new AdWrapperAdapter.AdItem(adView, 2));
                                }
                            }
                            // The list is refilled in place because the adapter holds this same
                            // list, and a full refresh follows since all rows changed.
                            SongListFragment.this.songs.clear();
                            SongListFragment.this.songs.addAll(songs);
                            adapter.notifyDataSetChanged();

                        } else {


                            // Appended rows begin at the current item count. With 40 rows shown
                            // and 40 new songs plus an ad, the ad is keyed at 44 and 41 rows are
                            // announced from 40.
                            int positionStart = adapter.getItemCount();
                            int insertedCount = songs.size();
                            NativeAd nativeAd = AdManager.getNativeAd();


                            if (nativeAd != null && songs.size() > 4) {

                                adapter.adItems.put(positionStart + 4, new AdWrapperAdapter.AdItem(AdManager.createAdView(getContext(), nativeAd), positionStart + 2));
                                // The extra count makes notifyItemRangeInserted cover the ad row
                                // as well as the songs.
                                insertedCount++;
                            } else if (songs.size() > 4) {
                                View adView = AdViewHolder.getAdView();
                                if (adView == null) {
                                    if (LyricSettings.isAnyFeatureEnabled()) {
                                        adView = NativeAdHelper.inflateAdView(activity);
                                    }
                                }
                                if (adView != null) {
                                    adapter.adItems.put(positionStart + 4, new AdWrapperAdapter.AdItem(adView, positionStart + 2));
                                    insertedCount++;
                                }
                            }
                            SongListFragment.this.songs.addAll(songs);
                            adapter.notifyItemRangeInserted(positionStart, insertedCount);

                        }
                    } else {
                        // An empty or null list shows an error only for the first page, but paging
                        // state is still updated below.
                        if (isFirstPage)
                            loadingView.showError(activity.getString(R.string.load_failure));
                    }


                    // The Paginate helper is built once per view. It triggers onLoadMore when five
                    // items remain and shows a loading row. The checks turn a missing adapter or
                    // layout manager into an explicit exception.
                    if (hasMorePages()) {
                        if (loadMoreHelper == null) {
                            if (recyclerView != null) {
                                if (recyclerView.getAdapter() == null) {
                                    throw new IllegalStateException("Adapter needs to be set!");
                                }
                                if (recyclerView.getLayoutManager() == null) {
                                    throw new IllegalStateException("LayoutManager needs to be set on the RecyclerView");
                                }
                                loadMoreHelper = Paginate.with(recyclerView, loadMoreCallback).setLoadingTriggerThreshold(5).addLoadingListItem(true).build();
                            }
                        }
                        // The view may already be gone, in which case no helper exists
                        if (loadMoreHelper != null) {
                            loadMoreHelper.setHasMoreDataToLoad(true);
                        }
                        // Clearing both flags lets Paginate trigger the next page.
                        isLoadingMore = false;
                        noMoreData = false;
                    } else {


                        // Without a helper, no load-more can be pending, so the flags are left
                        // unchanged.
                        if (loadMoreHelper != null) {
                            loadMoreHelper.setHasMoreDataToLoad(false);
                            isLoadingMore = false;
                            noMoreData = true;
                        }
                    }
                    return;

                }
                // Reached only when fetchSongs returned null.
                loadingView.showError(activity.getString(R.string.load_failure));
            }
        };
        ThreadUtils.execute(loadTask);

    }

    /**
     * Strips matches of a decoded regex from the name, lowercases it, and reports whether any
     * keyword occurs in it. The keywords are not lowercased here, so callers pass lowercase ones,
     * and an empty name never matches.
     */
    public final boolean containsKeyword(String songName, String[] keywords) {
        if (TextUtils.isEmpty(songName)) {
            return false;
        }
        String songNameToCompare = songName.replaceAll(StringDecoder.decode(""), "").toLowerCase();
        boolean found = false;
        for (String filterStr : keywords) {
            if (songNameToCompare.contains(filterStr)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Delivered on the main thread. It stores the playing id in the adapter and redraws every row
     * so the highlight moves.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(PlayingSongEvent event) {

        if (!isAdded()) {
            return;
        }
        if (songAdapter != null) {

            songAdapter.playingId = event.songId;
            songAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Paginate calls onLoadMore near the end of the list. isLoading stops it from firing again
     * until loadData resets isLoadingMore, and hasLoadedAllItems stops it once noMoreData is set.
     */
    public Paginate.Callbacks loadMoreCallback = new Paginate.Callbacks() {
        @Override
        public void onLoadMore() {
            isLoadingMore = true;
            loadData();
        }

        @Override
        public boolean hasLoadedAllItems() {
            return noMoreData;
        }

        @Override
        public boolean isLoading() {
            return isLoadingMore;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // A keyword typed in the host while this page was not visible is adopted here and searched
        // again. An unchanged keyword does nothing.
        if (!TextUtils.isEmpty(host.keyword) && !host.keyword.equals(keyword)) {

            search(keyword = host.keyword);
            return;

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws if the parent is not a SearchFragment. loadData relies on host being set
        // here.
        host = (SearchFragment) parent;
    }

    /**
     * Matches on class name and returns a new instance of the listed subclass, or null for any
     * other class.
     */
    public static SongListFragment createFragmentByClass(Class clazz) {

        if (clazz.getName().equals(OnlineSearchFragment.class.getName())) {
            return new OnlineSearchFragment();
        }
        if (clazz.getName().equals(LocalSongLoader.class.getName())) {
            return new LocalSongLoader();
        }
        if (clazz.getName().equals(OnlineSongLoader.class.getName())) {
            return new OnlineSongLoader();
        }
        if (clazz.getName().equals(OffsetSongFragment.class.getName())) {
            return new OffsetSongFragment();
        }
        if (clazz.getName().equals(PagedSongLoader.class.getName())) {
            return new PagedSongLoader();
        }
        if (clazz.getName().equals(SearchSongFragment.class.getName())) {
            return new SearchSongFragment();
        }
        if (clazz.getName().equals(ChartSongFragment.class.getName())) {
            return new ChartSongFragment();
        }
        if (clazz.getName().equals(OnlineSearchLoader.class.getName())) {
            return new OnlineSearchLoader();
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the view makes later results skip the list update. Unbinding the helper and
        // nulling it makes the next view build a fresh one bound to its own RecyclerView.
        recyclerView = null;
        if (loadMoreHelper != null) {
            loadMoreHelper.unbind();
            loadMoreHelper = null;
        }
        try {
            // A failure to unregister is caught so teardown still completes.
            EventBus.getDefault().unregister(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
