/*
 * Shows a song list screen whose rows come from runs of SongListLoader, and handles interstitial
 * ads for it. onViewCreated registers on the EventBus, wires SongAdapter inside AdWrapperAdapter
 * over the shared songs list, shows the loading state and starts the first load. Paginate reads
 * its state through loadMoreCallback: isLoading and allLoaded. It also starts further
 * SongListLoader runs through onLoadMore. A PlayingSongEvent marks the playing song by id;
 * interstitial loading starts in onViewCreated when AdManager has nothing ready.
 */
package app.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lzx.starrysky.SongInfo;
import com.minimusic.materialdialogs.RatingActivity;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;
import com.selvovio.musicplayer.ui.widget.LoadingEmptyView;
import com.selvovio.musicplayer.utils.WrapContentLinearLayoutManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import app.ads.AdManager;
import app.ads.InterstitialController;
import app.ads.VungleManager;
import app.ads3.NoAdManager;
import app.music.ui.AdWrapperAdapter;
import app.music.ui.SongAdapter;
import app.player.PlayingSongEvent;
import task.ThreadUtils;

/**
 * Song list titled from the "name" argument and filled page by page by SongListLoader, with an
 * interstitial offered from onDestroyView.
 */
public class SongListFragment extends me.yokeyword.fragmentation.SupportFragment {

    /**
     * This is set from the "name" argument in onViewCreated.
     */
    public String title;

    /**
     * onLoadMore sets this to true, and the flag is reported to Paginate, which asks for another
     * page only while it is false.
     */
    public boolean isLoading;
    public boolean allLoaded;
    public boolean pageFull;
    /**
     * This is the list given to SongAdapter, so changes here show up after a notify call.
     */
    public ArrayList<SongInfo> songs = new ArrayList<>();

    public SongAdapter songAdapter;
    public AdWrapperAdapter adapter;
    public RecyclerView recyclerView;
    public com.paginate.Paginate loadMore;
    public InterstitialController adLoader;
    public LoadingEmptyView emptyView;

    public int position = 0;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // getArguments returns null when no arguments were set, so the fragment must be created
        // through newInstance or given a "name" argument.
        toolbar.setTitle(title = getArguments().getString("name"));
        toolbar.setNavigationIcon(R.drawable.icon_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(
                App.appContext));
        songAdapter = new SongAdapter(_mActivity, R.layout.fragment_song_card, songs);
        adapter = new AdWrapperAdapter(songAdapter);
        recyclerView.setAdapter(adapter);
        emptyView = view.findViewById(R.id.empty_view);
        // The loading state stays on screen until something else changes the empty view.
        emptyView.showLoading();

        // The first page is handed to ThreadUtils.execute, and later pages come from onLoadMore.
        ThreadUtils.execute(new SongListLoader(this));

        // Only when AdManager has no ad ready are an InterstitialController and the default Vungle
        // ad loaded, as fallbacks for onDestroyView.
        if (!AdManager.isReady()) {
            adLoader = new InterstitialController();
            adLoader.load(_mActivity);
            VungleManager.loadDefaultAd();
        }
    }

    public static SongListFragment newInstance(String title) {
        SongListFragment frag = new SongListFragment();
        Bundle args = new Bundle();
        args.putString("name", title);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Setting isLoading before starting the loader makes isLoading() return true right away, so
     * Paginate does not request the same page twice.
     */
    public com.paginate.Paginate.Callbacks loadMoreCallback = new com.paginate.Paginate.Callbacks() {
        @Override
        public void onLoadMore() {
            try {
                isLoading = true;
                ThreadUtils.execute(new SongListLoader(SongListFragment.this));
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        @Override
        public boolean hasLoadedAllItems() {
            // Paging stops once allLoaded is true.
            return allLoaded;
        }

        @Override
        public boolean isLoading() {
            return isLoading;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_song_grid, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This unregisters the subscriber registered in onViewCreated.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // Skipped when RatingActivity.canShowAd is false or NoAdManager reports a valid ad.
        // Otherwise the order is AdManager, then the controller loaded in onViewCreated, then VungleManager.
        if (RatingActivity.canShowAd(App.appContext) && !NoAdManager.getInstance().hasValidAd()) {
            if (AdManager.isReady()) {
                AdManager.showAd();
            } else if (adLoader != null && adLoader.isReady()) {
                adLoader.show();
            } else {
                VungleManager.playAd();
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(PlayingSongEvent event) {
        // Events that arrive before the adapter exists or after the fragment is detached are
        // ignored; otherwise playingId changes and every row redraws.
        if (isAdded() && songAdapter != null) {
            songAdapter.playingId = event.songId;
            songAdapter.notifyDataSetChanged();
        }
    }
}
