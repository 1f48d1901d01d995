/*
 * Home screen that loads local songs and user playlists in the background and shows them as one
 * list of sections, each drawn by a delegate chosen by the class of the list element. initView
 * wires the toolbar menu, pull-to-refresh and the multi-type adapter, then starts the first load.
 * loadData cancels any earlier task before it starts a new one, and each result rebuilds
 * listItems, songs and playlists and then notifies the adapter. EventBus events about playlists
 * and downloads trigger a reload or reveal the settings entry. Registration lasts from initView to
 * onDestroyView.
 */
package app.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lzx.starrysky.SongInfo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.minimusic.materialdialogs.RatingActivity;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;
import com.selvovio.musicplayer.ui.MainActivity;
import com.selvovio.musicplayer.ui.dialog.EmptyActivity;
import com.selvovio.musicplayer.utils.WrapContentLinearLayoutManager;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.StringDecoder;
import app.db.PlaylistListDao;
import app.device.AppUtils;
import app.device.UserPlaylist;
import app.lyric.Catalog;
import app.lyric.EntryList;
import app.lyric.LyricSettings;
import app.model.FlagBean;
import app.model.Placeholder;
import app.music.ui.BannerAdapter;
import app.player.NightModeSwitchEvent;
import app.player.DownloadsChangedEvent;
import app.player.PlaylistsChangedEvent;
import app.ui.widget.EdgeSpacingDecoration;
import promo.cache.PromoManager;
import task.BackgroundTask;
import task.ThreadUtils;

public class HomeFragment extends BaseMainFragment {

    public Toolbar toolbar;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    /**
     * Section markers in display order; each element's class decides which delegate draws it.
     */
    public ArrayList<Object> listItems = new ArrayList<>();
    /**
     * Every LoadTask holds this lock while it queries, so overlapping loads run their queries one
     * at a time.
     */
    public final Object lock = new Object();

    /**
     * Holds at most six songs after a load; the recent-songs section binds this same list to its
     * inner adapter.
     */
    public ArrayList<SongInfo> songs = new ArrayList<>();
    public ArrayList<UserPlaylist> playlists = new ArrayList<>();
    /**
     * The latest load task, kept so the next loadData or onDestroyView can cancel it.
     */
    public BackgroundTask<Pair<ArrayList<SongInfo>, ArrayList<UserPlaylist>>> loadTask;

    /**
     * Any playlist change reloads the whole home list on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(PlaylistsChangedEvent event) {
        loadData();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so there is one registration for each
        // created view.
        EventBus.getDefault().register(this);
        toolbar = view.findViewById(R.id.toolbar_main);
        toolbar.setTitle(R.string.app_name_short);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.menu_setting:{
                        HomeFragment.this._mActivity.getTopFragment().extraTransaction().start(new SettingsFragment());

                        break;
                    }
                    // Flips between day and night mode, sets the checked state to match the new
                    // mode, starts EmptyActivity and posts NightModeSwitchEvent so subscribers can
                    // react.
                    case R.id.menu_switch_theme: {
                        MainActivity.canRecreate = false;
                        if (App.isNightMode()) {
                            App.setDayMode();
                            menuItem.setChecked(false);
                        } else {
                            App.setNightMode();
                            menuItem.setChecked(true);
                        }
                        EmptyActivity.start(_mActivity, true);
                        EventBus.getDefault().post(new NightModeSwitchEvent());

                        break;
                    }
                    case R.id.menu_rate:{
                        RatingActivity.show(App.appContext);
                        break;
                    }
                    case R.id.menu_share:
                        // Any failure while building or launching the share chooser is printed and
                        // ignored.
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            // Shares, as plain text, a store listing address built from this app's
                            // package name.
                            intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + App.appContext.getPackageName());
                            Intent chooser = Intent.createChooser(intent, getString(R.string.share_app));
                            startActivity(chooser);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        break;
                    default:
                        break;
                }

                return false;
            }
        });

        final Menu menu = toolbar.getMenu();

        // If a feature is enabled and a rating is due, the first toolbar menu item gets a promo
        // image as its action view and the rate item shows; otherwise both items are hidden.
        if (LyricSettings.isAnyFeatureEnabled() && AppUtils.isRatingDue()) {
            ImageView promoView = new ImageView(_mActivity);
            promoView.setImageResource(PromoManager.getInstance().pickLayout());
            promoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PromoManager.saveShowTime(-1L);
                    PromoManager.getInstance().showPromo(_mActivity);
                }
            });
            // Only an animation drawable is started; a still drawable is shown as it is.
            if (promoView.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable)promoView.getDrawable()).start();
            }

            menu.getItem(0).setActionView(promoView);
            menu.findItem(R.id.menu_rate).setVisible(true);
        } else {
            menu.getItem(0).setVisible(false);
            menu.findItem(R.id.menu_rate).setVisible(false);
        }

        // The theme item's checked state is set from the current mode each time the view is built.
        if (App.isNightMode()) {
            menu.findItem(R.id.menu_switch_theme).setChecked(true);
        } else {
            menu.findItem(R.id.menu_switch_theme).setChecked(false);
        }

        // With downloads disabled, the settings item stays hidden until the stored flag that
        // updateDownload writes is true; with downloads enabled it always shows.
        if (!LyricSettings.isDownloadEnabled()) {
            if (App.musicPreferences.getBoolean(StringDecoder.decode(""),false)) {
                menu.findItem(R.id.menu_setting).setVisible(true);
            } else {
                menu.findItem(R.id.menu_setting).setVisible(false);
            }
        } else {
            menu.findItem(R.id.menu_setting).setVisible(true);
        }

        refreshLayout = view.findViewById(R.id.swipe_refresh_main);
        int color = androidx.core.content.ContextCompat.getColor(App.appContext, R.color.bg_main_trans);
        refreshLayout.setColorSchemeColors(color);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        recyclerView = view.findViewById(R.id.recycler_main);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(App.appContext));
        // Each element goes to the delegate whose isForViewType accepts it: EntryList to the
        // banner, Catalog to the categories, FlagBean to recent songs and Placeholder to
        // playlists.
        com.zhy.adapter.recyclerview.MultiItemTypeAdapter multiAdapter = new com.zhy.adapter.recyclerview.MultiItemTypeAdapter(_mActivity, listItems);
        multiAdapter.addItemViewDelegate(new BannerDelegate());
        multiAdapter.addItemViewDelegate(new CategoryDelegate());
        multiAdapter.addItemViewDelegate(new SongDelegate());
        multiAdapter.addItemViewDelegate(new PlaylistDelegate());
        recyclerView.setAdapter(multiAdapter);

        // setRefreshing(true) does not call the refresh listener, so the spinner is turned on here
        // and loadData is called directly; LoadTask turns the spinner off when the data arrives.
        refreshLayout.setRefreshing(true);
        loadData();
    }

    /**
     * Stores the downloads flag and shows the settings item at once, so the item also stays
     * visible in later views; any failure is printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDownload(DownloadsChangedEvent event) {
        try {
            App.musicPreferences.edit()
                    .putBoolean(StringDecoder.decode(""), true)
                    .apply();
            if (toolbar != null) {
                toolbar.getMenu().findItem(R.id.menu_setting).setVisible(true);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public View createContentView() {
        return LayoutInflater.from(_mActivity).inflate(R.layout.activity_home, null);
    }

    /**
     * Only the newest load counts: a running task is cancelled first, then a new LoadTask goes to
     * ThreadUtils.
     */
    public final void loadData() {
        if (loadTask != null) {
            ThreadUtils.cancel(loadTask);
        }
        loadTask = new LoadTask();
        ThreadUtils.execute(loadTask);
    }

    public class LoadTask extends BackgroundTask<Pair<ArrayList<SongInfo>, ArrayList<UserPlaylist>>> {
        @Override
        public Pair<ArrayList<SongInfo>, ArrayList<UserPlaylist>> doInBackground() throws InterruptedException {
            // The shared lock keeps two loads from querying songs and playlists at the same time.
            synchronized (lock) {
                return new Pair<>(AppUtils.loadLocalSongs(), PlaylistListDao.queryPlaylistLists());
            }
        }

        /**
         * Runs with the loaded pair, rebuilds the fragment's lists from it and refreshes every
         * section.
         */
        @Override
        public void onPostExecute(Pair<ArrayList<SongInfo>, ArrayList<UserPlaylist>> pair) {
            // A showing spinner is stopped half a second later rather than at once.
            if (refreshLayout.isRefreshing()) {
                ThreadUtils.runOnUiThreadDelayed(_mActivity, new StopRefreshRunnable(this), 500L);
            }

            // All three lists are rebuilt from scratch, so nothing from the previous load remains.
            listItems.clear();
            songs.clear();
            playlists.clear();

            if (pair.first != null) {
                ArrayList<SongInfo> songInfos = pair.first;
                // Only the first six songs are kept, and because subList is a view it is copied
                // into a new list. Example: 10 songs keep indices 0 to 5, while 4 songs are kept
                // as they are.
                if (pair.first.size() > 6) {
                    songInfos = new ArrayList<>(pair.first.subList(0, 6));
                }
                songs.addAll(songInfos);
            }

            if (pair.second != null) {
                playlists.addAll(pair.second);
            }

            // Section order is fixed: banner, the optional rate section, favorites, recent songs,
            // then playlists. That gives four entries when no feature is enabled and five
            // otherwise.
            listItems.add(new EntryList());
            if (LyricSettings.isAnyFeatureEnabled()) {
                listItems.add(new Catalog(App.appContext.getString(R.string.rate_it)));
            }

            listItems.add(new Catalog(App.appContext.getString(R.string.favorites)));
            listItems.add(new FlagBean(false));
            listItems.add(new Placeholder());
            // A full refresh rebinds every delegate, so each section picks up the new songs and
            // playlists.
            recyclerView.getAdapter().notifyDataSetChanged();
        }

        // Gives code outside this file access to the fragment that owns the task.
        HomeFragment getFragment() {
            return HomeFragment.this;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in initView, and the load still in flight, if any, is cancelled.
        EventBus.getDefault().unregister(this);
        if (loadTask != null) {
            ThreadUtils.cancel(loadTask);
        }
    }

    /**
     * Draws the EntryList marker as a gallery-style banner over EntryList.entries.
     */
    public class BannerDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate {
        public BannerDelegate() {
        }

        @Override
        public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object item, int position) {
            Banner banner = holder.getView(R.id.banner_home);
            // Height is a third of the screen minus 15 dp. Example: on a 1920 px screen where 15
            // dp comes to 45 px, the banner is 640 - 45 = 595 px tall.
            banner.getLayoutParams().height = AppUtils.getScreenHeight() / 3 - AppUtils.dpToPx(15.0f);
            banner.addBannerLifecycleObserver(_mActivity)
                    .setBannerGalleryMZ(AppUtils.dpToPx(10.0f))
                    .setAdapter(new BannerAdapter(_mActivity, EntryList.entries))
                    .setIndicator(new CircleIndicator(App.appContext));
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof EntryList;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_banner;
        }
    }

    public class CategoryDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate {
        public final HomeFragment outer = HomeFragment.this;
        /**
         * Records of the category bound last; every convert overwrites them.
         */
        public List<Catalog.Record> records;

        public CategoryDelegate() {
        }

        @Override
        public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object item, int position) {
            Catalog category = (Catalog) item;
            holder.getView(R.id.btn_more).setOnClickListener(new PlaylistClickListener(this, category));

            RecyclerView recyclerView = holder.getView(R.id.recycler_main);
            // A holder with no adapter yet has never been bound, so the spacing decoration is
            // added once and does not pile up when the view is recycled.
            if (recyclerView.getAdapter() == null) {
                int spacing = AppUtils.dpToPx(12.0f);
                recyclerView.addItemDecoration(new EdgeSpacingDecoration(spacing));
            }
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(App.appContext, LinearLayoutManager.HORIZONTAL, false));
            // Categories are told apart by comparing the name with the rate_it string. That one
            // lists secondaryRecords, and any other lists the first six primaryRecords, which
            // requires at least six primary records.
            if (category.name.equals(App.appContext.getString(R.string.rate_it))) {
                records = Catalog.secondaryRecords;
                ((TextView) holder.getView(R.id.title)).setText(R.string.rate_it);
            } else {
                records = Catalog.primaryRecords.subList(0, 6);
                ((TextView) holder.getView(R.id.title)).setText(R.string.favorites);
            }
            // A new horizontal adapter is built on every bind.
            recyclerView.setAdapter(new CategoryAdapter(_mActivity, R.layout.item_playlist, records));
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof Catalog;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_header_playlist;
        }

        final class CategoryAdapter extends com.zhy.adapter.recyclerview.CommonAdapter {
            CategoryAdapter(Context context, int layoutResId, List<Catalog.Record> data) {
                super(context, layoutResId, data);
            }

            @Override
            public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object item, int position) {
                Catalog.Record record = (Catalog.Record) item;
                RoundedImageView imageView = holder.getView(R.id.image_view);
                AppUtils.loadImage(record.artist, imageView, R.drawable.ic_default_cover_list);

                ((TextView) holder.getView(R.id.title)).setText(record.title);
                // The listener gets this adapter, whose context is the activity passed in, so it
                // can start the next fragment.
                holder.itemView.setOnClickListener(new ItemClickListener(this, record));
            }

            /**
             * An exception from the base count is printed and treated as zero items, so the row
             * renders empty.
             */
            @Override
            public int getItemCount() {
                try {
                    return super.getItemCount();
                } catch (Throwable e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        }
    }

    public class SongDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate {
        public final HomeFragment outer = HomeFragment.this;
        public SongDelegate() {
        }

        @Override
        public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object item, int position) {
            ((TextView) holder.getView(R.id.title)).setText(R.string.recent_plays);


            holder.getView(R.id.btn_more).setOnClickListener(new LocalSongsMoreClickListener(this));

            RecyclerView recyclerView = holder.getView(R.id.recycler_main);
            // The decoration count keeps a rebound holder from getting the spacing twice.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new EdgeSpacingDecoration(AppUtils.dpToPx(12.0f)));
            }
            // With no songs the inner row is hidden and only the header remains.
            if (songs.size() == 0) {
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(App.appContext, LinearLayoutManager.HORIZONTAL, false));
                // Binds the shared songs field, which holds at most six entries.
                recyclerView.setAdapter(new SongAdapter(_mActivity, R.layout.item_playlist, songs));
            }
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            // Matches the FlagBean marker rather than song objects; the songs themselves come from
            // the fragment field.
            return item instanceof FlagBean;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_header_playlist;
        }

        final class SongAdapter extends com.zhy.adapter.recyclerview.CommonAdapter {
            SongAdapter(Context context, int layoutResId, List<SongInfo> data) {
                super(context, layoutResId, data);
            }

            @Override
            public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object item, int position) {
                SongInfo song = (SongInfo) item;
                RoundedImageView imageView = holder.getView(R.id.image_view);
                app.device.AlbumArt.load(song, com.bumptech.glide.Glide.with(App.appContext), R.drawable.ic_default_cover_list)
                        .error(R.drawable.ic_default_cover_list).into(imageView);
                ((TextView) holder.getView(R.id.title)).setText(song.getSongName());
                holder.itemView.setOnClickListener(new SongClickListener(this, song));
            }

            @Override
            public int getItemCount() {
                try {
                    return super.getItemCount();
                } catch (Throwable e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        }
    }

    public class PlaylistDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate {
        public final HomeFragment fragment = HomeFragment.this;
        public PlaylistDelegate() {
        }

        /**
         * The header text is formatted with the current playlist count, zero included.
         */
        @Override
        public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object item, int position) {
            ((TextView) holder.getView(R.id.header_title)).setText(getString(R.string.my_playlist_number, playlists.size()));


            holder.getView(R.id.btn_add).setOnClickListener(new HomeCreatePlaylistClickListener(this));

            RecyclerView recyclerView = holder.getView(R.id.recycler_main);
            // With no playlists the card list is hidden, while the header and its add button stay.
            if (playlists.size() == 0) {
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setHasFixedSize(true);
                // A vertical list, unlike the horizontal song and category rows.
                recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(App.appContext));
                recyclerView.setAdapter(new PlaylistAdapter(_mActivity, R.layout.item_playlist_card, playlists));
            }
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            // The single Placeholder marker stands for the whole playlist section.
            return item instanceof Placeholder;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_header_playlist_card;
        }

        final class PlaylistAdapter extends com.zhy.adapter.recyclerview.CommonAdapter {
            public final PlaylistDelegate delegate = PlaylistDelegate.this;
            public final HomeFragment owner = HomeFragment.this;
            PlaylistAdapter(Context context, int layoutResId, List<UserPlaylist> data) {
                super(context, layoutResId, data);
            }

            @Override
            public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object item, int position) {
                UserPlaylist playlist = (UserPlaylist) item;
                ((TextView) holder.getView(R.id.title)).setText(playlist.name);

                TextView subTitle = holder.getView(R.id.sub_title);
                ImageView imageView = holder.getView(R.id.image_cover);

                // This local shadows the fragment's songs field and holds the playlist's own
                // songs.
                List<SongInfo> songs = playlist.songs;
                if (songs != null) {
                    // Example: a playlist with 3 songs shows 3 followed by the songs string. Its
                    // cover comes from the first song if that song has one, and is the default
                    // image otherwise.
                    subTitle.setText(songs.size() + " " + App.appContext.getString(R.string.songs));
                    if (songs.size() > 0) {
                        SongInfo song = songs.get(0);
                        if (!TextUtils.isEmpty(song.getSongCover())) {
                            AppUtils.loadImage(songs.get(0).getSongCover(), imageView, R.drawable.ic_default_cover_list);
                        } else {
                            imageView.setImageResource(R.drawable.ic_default_cover_list);
                        }
                    } else {
                        imageView.setImageResource(R.drawable.ic_default_cover_list);
                    }
                } else {
                    // A playlist whose song list is null gets the default cover and an empty
                    // subtitle.
                    imageView.setImageResource(R.drawable.ic_default_cover_list);
                    subTitle.setText("");
                }

                // The delete button and the card body get separate listeners, each carrying this
                // adapter and the playlist.
                holder.getView(R.id.btn_delete).setOnClickListener(new HomePlaylistMenuClickListener(this, playlist));
                holder.itemView.setOnClickListener(new PlaylistItemClickListener(this, playlist));
            }

            @Override
            public int getItemCount() {
                try {
                    return super.getItemCount();
                } catch (Throwable e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        }
    }
}
