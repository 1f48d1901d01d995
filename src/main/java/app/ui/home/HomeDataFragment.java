/*
 * Builds the featured home page. initView wires the toolbar menu, pull to refresh, and a
 * RecyclerView over homeModels, then starts a HomeDataTask to fill it. Each row's layout is picked
 * by its type number through the inner delegates. Each delegate builds a nested RecyclerView or
 * banner from the row's list of HomeDataModel entries and gives the title a click listener that is
 * handed the delegate itself. homeCall holds the only load meant to run: every start, the first or
 * a refresh, cancels the previous task first, and onDestroyView cancels the last one.
 */
package app.ui.home;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.StringDecoder;
import app.device.AppUtils;
import app.lyric.LyricSettings;
import app.music.ui.BannerAdapter;
import app.music.ui.UrlPlaylistBannerAdapter;
import app.player.NightModeSwitchEvent;
import task.BackgroundTask;
import task.ThreadUtils;
import app.ui.widget.EdgeSpacingDecoration;
import app.ui.widget.SafeSongAdapter;
import app.ui.widget.UniformSpacingDecoration;

import com.minimusic.materialdialogs.RatingActivity;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;
import com.selvovio.musicplayer.bean.HomeModel;
import com.selvovio.musicplayer.ui.MainActivity;
import com.selvovio.musicplayer.ui.dialog.EmptyActivity;
import com.selvovio.musicplayer.utils.WrapContentLinearLayoutManager;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import promo.cache.PromoManager;

/*
 * A simple {@link Fragment} Featured and recommend contents
 */
public class HomeDataFragment extends BaseMainFragment {

    /**
     * Returned by getToolbar for the base fragment.
     */
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Backing list of the outer adapter, handed to SafeSongAdapter by reference. Every entry must
     * be a HomeModel, since each delegate casts without checking.
     */
    public ArrayList<HomeModel> homeModels = new ArrayList<>();
    /**
     * The latest load task, or null before the first start. It is kept so it can be cancelled
     * before a replacement starts or when the view is destroyed.
     */
    public BackgroundTask<ArrayList<HomeModel>> homeCall;

    /**
     * Order matters: the menu is set up first, then refresh and the list, and the first load
     * starts last so the adapter exists before any data can arrive.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.featured);
        // Ids not matched by a case do nothing, and the listener returns false for every item.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.menu_download:
                            // The download page is started on the activity's top fragment, not
                            // inside this fragment.
                            _mActivity.getTopFragment().extraTransaction().start(new DownloadFragment());
                            break;
                        case R.id.menu_rating:
                            RatingActivity.show(App.appContext);
                            break;
                        case R.id.menu_night_mode:
                            // The MainActivity flag is cleared before the theme flips. The item's
                            // checkmark is then set to the new mode, EmptyActivity is started, and
                            // a NightModeSwitchEvent is posted on the default EventBus for any
                            // subscribers.
                            MainActivity.canRecreate = false;
                            if(App.isNightMode()) {
                                App.setDayMode();
                                item.setChecked(false);
                            } else {
                                App.setNightMode();
                                item.setChecked(true);
                            }
                            EmptyActivity.start(_mActivity, true);
                            org.greenrobot.eventbus.EventBus.getDefault().post(new NightModeSwitchEvent());
                            break;
                        case R.id.menu_share:
                            // Shares a plain-text store listing link built from the package name
                            // through a chooser. Any failure to start it is caught and only
                            // printed, so the menu click never throws.
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                intent.setType("text/plain");
                                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + App.appContext.getPackageName());
                                intent = Intent.createChooser(intent, getString(R.string.action_share_title));
                                startActivity(intent);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                return false;
              }
            });
            
        
        // The menu must already be filled when initView runs: getItem(0) is treated as the promo
        // slot and has to exist.
        Menu optionsMenu = toolbar.getMenu();
        // The promo slot and the rating item are shown together only when some feature is enabled
        // and a rating is due. Otherwise both are hidden.
        boolean hasPromoDownload = LyricSettings.isAnyFeatureEnabled() && AppUtils.isRatingDue();
        if (hasPromoDownload) {
            ImageView imageView = new ImageView(_mActivity);
            imageView.setImageResource(PromoManager.getInstance().pickLayout());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The saved show time is set to -1 before the promo is shown right away.
                    PromoManager.saveShowTime(-1L);
                    PromoManager.getInstance().showPromo(_mActivity);
                }
            });
            // An AnimationDrawable stays on its first frame until start is called. Static
            // drawables skip this.
            if(imageView.getDrawable() instanceof AnimationDrawable)
                ((AnimationDrawable)imageView.getDrawable()).start();
            optionsMenu.getItem(0).setActionView(imageView);
            optionsMenu.findItem(R.id.menu_rating).setVisible(true);
        } else {
            optionsMenu.getItem(0).setVisible(false);
            optionsMenu.findItem(R.id.menu_rating).setVisible(false);
        }
        // Syncs the checkmark with the current mode every time the view is built.
        if (App.isNightMode())
            optionsMenu.findItem(R.id.menu_night_mode).setChecked(true);
        else
            optionsMenu.findItem(R.id.menu_night_mode).setChecked(false);
        // The download item shows whenever downloading is enabled. When it isn't, the item still
        // shows if a stored boolean preference is true. A missing key reads as false, which hides
        // it.
        if(!LyricSettings.isDownloadEnabled()) {
            if(App.musicPreferences.getBoolean(StringDecoder.decode(""), false))
                optionsMenu.findItem(R.id.menu_download).setVisible(true);
            else
                optionsMenu.findItem(R.id.menu_download).setVisible(false);
        } else
            optionsMenu.findItem(R.id.menu_download).setVisible(true);

        swipeRefreshLayout = view.findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setColorSchemeColors(androidx.core.content.ContextCompat.getColor(App.appContext, R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cancel before restarting, so a second pull while loading never leaves two tasks
                // writing to homeModels.
                if (homeCall != null)
                    ThreadUtils.cancel(homeCall);
                ThreadUtils.execute(homeCall = new HomeDataTask(HomeDataFragment.this));
            }
        });
    
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(App.appContext));
        com.zhy.adapter.recyclerview.MultiItemTypeAdapter recyclerAdapter = new SafeSongAdapter(_mActivity, homeModels);
        recyclerAdapter.addItemViewDelegate(new BannerDelegate());
        recyclerAdapter.addItemViewDelegate(new GridTitleDelegate());
        recyclerAdapter.addItemViewDelegate(new HorizontalListDelegate());
        recyclerAdapter.addItemViewDelegate(new GridDelegate());
        recyclerAdapter.addItemViewDelegate(new ThreeCardDelegate());
        recyclerAdapter.addItemViewDelegate(new BannerDelegateTwo());
        recyclerAdapter.addItemViewDelegate(new GridSixDelegate());
        recyclerAdapter.addItemViewDelegate(new GridSixDelegateTwo());
        recyclerAdapter.addItemViewDelegate(new ThreeCardDelegate());
        recyclerView.setAdapter(recyclerAdapter);

        // The spinner is turned on by hand because the first load is not started by a pull
        // gesture.
        swipeRefreshLayout.setRefreshing(true);
        if (homeCall != null)
            ThreadUtils.cancel(homeCall);
        ThreadUtils.execute(homeCall = new HomeDataTask(HomeDataFragment.this));
    }
    
    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }
    
    @Override
    public View createContentView() {
        // Inflated with no parent, so the view is returned unattached.
        return LayoutInflater.from(_mActivity).inflate(R.layout.fragment_preload, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops a running load once the view it would fill is gone.
        if (homeCall != null)
            ThreadUtils.cancel(homeCall);
    }
    
    /**
     * Rows of type 2: a gallery-style banner over the row's list through BannerAdapter, tied to
     * the activity's lifecycle.
     */
    public class BannerDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate {
        
        @Override
        public boolean isForViewType(Object item, int position) {
            return ((HomeModel)item).type == 2;
        }
        
        @Override
        public int getItemViewLayoutId() {
            return R.layout.home_banner_layout;
        }
        
        @Override
        public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object item, int position) {
            HomeModel homeModel = (HomeModel) item;
            Banner banner = holder.getView(R.id.banner);
            // A third of the screen height minus 45 dp. For example, on a 2400 px screen where 45
            // dp comes to 135 px, the banner is 800 - 135 = 665 px tall.
            int bannerHeight = AppUtils.getScreenHeight() / 3 - AppUtils.dpToPx(45f);
            int margin = AppUtils.dpToPx(10f);
            banner.getLayoutParams().height = bannerHeight;
            banner.addBannerLifecycleObserver(_mActivity)//添加生命周期观察者
                    .setBannerGalleryMZ(margin)
                    .setAdapter(new BannerAdapter(_mActivity, homeModel.list))
                    .setIndicator(new CircleIndicator(App.appContext));
        }
    }
    
    /**
     * Rows of type 6: a titled three-column grid through HomeTitleAdapter. A tap on the title goes
     * to HomeIdClickListener.
     */
    public class GridTitleDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate {
        public final HomeDataFragment homeFragment = HomeDataFragment.this;
        
        @Override
        public boolean isForViewType(Object item, int position) {
            return ((HomeModel) item).type == 6;
        }
        
        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_home;
        }
        
        @Override
        public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object item, int position) {
            HomeModel homeModel = (HomeModel) item;
            View titleView = holder.getView(R.id.title_layout);
            titleView.setOnClickListener(new HomeIdClickListener(this, homeModel));
            TextView homeTitle = holder.getView(R.id.title);
            homeTitle.setText(homeModel.name);
            RecyclerView recyclerView = holder.getView(R.id.recyclerView);
            // A recycled holder already has an adapter from its earlier bind. Adding the
            // decoration only when there is none keeps spacing from stacking up on every rebind.
            if(recyclerView.getAdapter() == null) {
                int spacing = AppUtils.dpToPx(8f);
                recyclerView.addItemDecoration(new UniformSpacingDecoration(spacing));
            }
            // Padding, layout manager and adapter are replaced on every bind, so a recycled holder
            // always shows the current row.
            int spacing = AppUtils.dpToPx(8f);
            recyclerView.setPadding(spacing, spacing, spacing, spacing);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(App.appContext, 3));
            recyclerView.setAdapter(new HomeTitleAdapter(this, _mActivity, R.layout.item_card_item_thumbnail_two, homeModel.list));
        }
    }
    
    /**
     * Rows of type 12: a titled horizontal strip of gradient playlist cards through
     * HomeSectionAdapter. A tap on the title goes to PlaylistCardClickListener.
     */
    public class HorizontalListDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate {
        public final HomeDataFragment fragment = HomeDataFragment.this;
        
        @Override
        public boolean isForViewType(Object item, int position) {
            return ((HomeModel)item).type == 12;
        }
        
        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_home;
        }
        
        @Override
        public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object item, int position) {
            HomeModel homeModel = (HomeModel) item;
            View titleView = holder.getView(R.id.title_layout);
            titleView.setOnClickListener(new PlaylistCardClickListener(this, homeModel));
            TextView homeTitle = holder.getView(R.id.title);
            homeTitle.setText(homeModel.name);
            RecyclerView recyclerView = holder.getView(R.id.recyclerView);
            // Same first-bind guard as the grids, with 12 dp edge spacing instead of uniform
            // spacing.
            if(recyclerView.getAdapter() == null) {
                int spacing = AppUtils.dpToPx(12f);
                recyclerView.addItemDecoration(new EdgeSpacingDecoration(spacing));
            }
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(App.appContext, RecyclerView.HORIZONTAL, false));
            int spacing = AppUtils.dpToPx(8f);
            // Padding is horizontal only, so the strip's cards reach the row's top and bottom.
            recyclerView.setPadding(spacing, 0, spacing, 0);
            recyclerView.setAdapter(new HomeSectionAdapter(this, _mActivity, R.layout.item_card_playlist_gradient, homeModel.list));
        }
    }
    
    /**
     * Rows of type 3: a titled three-column grid of medium cards through HomeCardAdapter. A tap on
     * the title goes to HomeCoverClickListener.
     */
    public class GridDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate {
        public final HomeDataFragment fragment = HomeDataFragment.this;
        
        @Override
        public boolean isForViewType(Object item, int position) {
            return ((HomeModel)item).type == 3;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_home;
        }

        @Override
        public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object item, int position) {
            HomeModel homeModel = (HomeModel) item;
            View titleView = holder.getView(R.id.title_layout);
            titleView.setOnClickListener(new HomeCoverClickListener(this, homeModel));
            TextView homeTitle = holder.getView(R.id.title);
            homeTitle.setText(homeModel.name);
            RecyclerView recyclerView = holder.getView(R.id.recyclerView);
            if(recyclerView.getAdapter() == null) {
                int spacing = AppUtils.dpToPx(8f);
                recyclerView.addItemDecoration(new UniformSpacingDecoration(spacing));
            }
            int spacing = AppUtils.dpToPx(8f);
            recyclerView.setPadding(spacing, spacing, spacing, spacing);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(App.appContext, 3));
            recyclerView.setAdapter(new HomeCardAdapter(this, _mActivity, R.layout.item_card_medium, homeModel.list));
        }
    }
    
    /**
     * Rows of type 11: three fixed cards whose taps go, by list position, to the songs (0), album
     * (1) and artist (2) listeners.
     */
    public class ThreeCardDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate {
        public final HomeDataFragment outer = HomeDataFragment.this;
        
        @Override
        public boolean isForViewType(Object item, int position) {
            return ((HomeModel)item).type == 11;
        }
        
        @Override
        public int getItemViewLayoutId() {
            return R.layout.feature_layout_button;
        }
        
        @Override
        public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object item, int position) {
            HomeModel homeModel = (HomeModel) item;
            // Each card is wired only if the list reaches its position. With two entries, the
            // songs and album cards get listeners and the artist card gets none from this bind.
            if(homeModel.list.size() >= 1) {
                HomeModel.HomeDataModel songs = homeModel.list.get(0);
                View cardView = holder.getView(R.id.songs_layout);
                cardView.setOnClickListener(new SongsCardClickListener(this, songs));
            }
            if(homeModel.list.size() >= 2) {
                HomeModel.HomeDataModel album = homeModel.list.get(1);
                View cardView = holder.getView(R.id.album_layout);
                cardView.setOnClickListener(new AlbumCardClickListener(this, album));
            }
            if(homeModel.list.size() >= 3) {
                HomeModel.HomeDataModel artist = homeModel.list.get(2);
                View cardView = holder.getView(R.id.artist_layout);
                cardView.setOnClickListener(new ArtistCardClickListener(this, artist));
            }
        }
    }
    
    /**
     * Rows of type 13: the same banner as type 2, but filled through UrlPlaylistBannerAdapter.
     */
    public class BannerDelegateTwo implements com.zhy.adapter.recyclerview.base.ItemViewDelegate {
        
        @Override
        public boolean isForViewType(Object item, int position) {
            return ((HomeModel)item).type == 13;
        }
        
        @Override
        public int getItemViewLayoutId() {
            return R.layout.home_banner_layout;
        }
        
        @Override
        public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object item, int position) {
            HomeModel homeModel = (HomeModel) item;
            Banner banner = holder.getView(R.id.banner);
            int bannerHeight = AppUtils.getScreenHeight() / 3 - AppUtils.dpToPx(45f);
            int margin = AppUtils.dpToPx(10f);
            banner.getLayoutParams().height = bannerHeight;
            banner.addBannerLifecycleObserver(_mActivity)//添加生命周期观察者
                    .setBannerGalleryMZ(margin)
                    .setAdapter(new UrlPlaylistBannerAdapter(_mActivity, homeModel.list))
                    .setIndicator(new CircleIndicator(App.appContext));
        }
    }
    
    
    /**
     * Rows of type 14: a titled three-column grid of at most six entries through HomeListAdapter.
     * A tap on the title goes to HomeListClickListener.
     */
    public class GridSixDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate {
        public final HomeDataFragment homeFragment = HomeDataFragment.this;

        /**
         * Holds the list from the latest bind only. Each bind overwrites it, and the new adapter
         * takes the value at construction.
         */
        public List<HomeModel.HomeDataModel> items;
        
        @Override
        public boolean isForViewType(Object item, int position) {
            return (((HomeModel)item).type == 14);
        }
        
        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_home;
        }
        
        @Override
        public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object item, int position) {
            HomeModel homeModel = (HomeModel) item;
            View titleView = holder.getView(R.id.title_layout);
            titleView.setOnClickListener(new HomeListClickListener(this, homeModel));
            TextView homeTitle = holder.getView(R.id.title);
            homeTitle.setText(homeModel.name);
            RecyclerView recyclerView = holder.getView(R.id.recyclerView);
            if(recyclerView.getAdapter() == null) {
                int spacing = AppUtils.dpToPx(8f);
                recyclerView.addItemDecoration(new UniformSpacingDecoration(spacing));
            }
            int spacing = AppUtils.dpToPx(8f);
            recyclerView.setPadding(spacing, spacing, spacing, spacing);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(App.appContext, 3));
            // show at most six entries
            items = homeModel.list;
            // A list of 9 entries is cut to a subList view of the first 6. A list of 4 is used
            // whole. The view is backed by homeModel.list, not copied from it.
            if (homeModel.list.size() > 6)
                items = homeModel.list.subList(0, 6);
            recyclerView.setAdapter(new HomeListAdapter(this, _mActivity, R.layout.item_card_item_thumbnail_two, items));
        }
    }
    
    /**
     * Rows of type 15: a titled three-column grid of at most six medium cards through
     * HomeAlbumAdapter. A tap on the title goes to HomeSectionClickListener.
     */
    public class GridSixDelegateTwo implements com.zhy.adapter.recyclerview.base.ItemViewDelegate {
        public final HomeDataFragment fragment = HomeDataFragment.this;

        public List<HomeModel.HomeDataModel> items;
        
        @Override
        public boolean isForViewType(Object item, int position) {
            return (((HomeModel)item).type == 15);
        }
        
        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_home;
        }
        
        @Override
        public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object item, int position) {
            HomeModel homeModel = (HomeModel) item;
            View titleView = holder.getView(R.id.title_layout);
            titleView.setOnClickListener(new HomeSectionClickListener(this, homeModel));
            TextView homeTitle = holder.getView(R.id.title);
            homeTitle.setText(homeModel.name);
            RecyclerView recyclerView = holder.getView(R.id.recyclerView);
            if(recyclerView.getAdapter() == null) {
                int spacing = AppUtils.dpToPx(8f);
                recyclerView.addItemDecoration(new UniformSpacingDecoration(spacing));
            }
            int spacing = AppUtils.dpToPx(8f);
            recyclerView.setPadding(spacing, spacing, spacing, spacing);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(App.appContext, 3));
            // show at most six entries
            items = homeModel.list;
            // Cut to the first six the same way as type 14: 8 entries become a view of entries 0
            // to 5.
            if (homeModel.list.size() > 6)
                items = homeModel.list.subList(0, 6);
            recyclerView.setAdapter(new HomeAlbumAdapter(this, _mActivity, R.layout.item_card_medium, items));
        }
    }
    
}
