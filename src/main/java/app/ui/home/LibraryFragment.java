/*
 * Fills a home screen list with up to three sections from one background load: a songs row from
 * ApiClient, a row of local songs, and a vertical list of playlists. initView sets up the toolbar
 * menu, the swipe refresh and a multi-type adapter inside a footer wrapper, then starts the first
 * load. LoadTask gathers all three results off the main thread, and onPostExecute refills the
 * shared lists downloadedSongs, localSongs and playlists in place before rebuilding sectionItems.
 * The three section delegates read those same lists on every bind, so a full adapter refresh is
 * enough to show new data. Each new load cancels the one before it, and the EventBus registration
 * made in initView is undone in onDestroyView.
 */
package app.ui.home;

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
import androidx.core.content.ContextCompat;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.device.AppUtils;
import app.lyric.ApiClient;
import app.lyric.LyricSettings;
import app.model.FlagBean;
import app.model.Placeholder;
import app.player.PlaylistsChangedEvent;
import app.player.DownloadsChangedEvent;
import app.player.NightModeSwitchEvent;
import task.BackgroundTask;
import task.ThreadUtils;
import app.ui.widget.EdgeSpacingDecoration;
import app.ui.widget.SafeSongListAdapter;
import app.db.PlaylistListDao;
import app.device.UserPlaylist;
import promo.cache.PromoManager;

/**
 * Home tab with an ApiClient songs row, a row filled from AppUtils.loadLocalSongs, and a playlist
 * section. It reloads on swipe, on PlaylistsChangedEvent and on DownloadsChangedEvent.
 */
public class LibraryFragment extends BaseMainFragment {
    /**
     * Set in initView and returned by getToolbar, so it is null until initView has run.
     */
    public Toolbar toolbar;
    /**
     * Read by LoadTask.onPostExecute to decide whether to schedule the spinner stop, so it must
     * exist before the first loadData call; initView assigns it before making that call.
     */
    public SwipeRefreshLayout refreshLayout;
    /**
     * Its adapter is the footer wrapper, so the getAdapter().notifyDataSetChanged() call in
     * onPostExecute refreshes the sections through the wrapper.
     */
    public RecyclerView recyclerView;

    /**
     * Flat item list behind the main adapter, where each entry picks one delegate. FlagBean(true)
     * is the songs row, FlagBean(false) is the other row, and Placeholder is the playlists.
     */
    public ArrayList<Object> sectionItems = new ArrayList<>();
    /**
     * The delegates hand these same list objects to their nested adapters, so onPostExecute clears and
     * refills them and never replaces them.
     */
    public ArrayList<SongInfo> downloadedSongs = new ArrayList<>();
    /**
     * Filled from PlaylistListDao with no size cap, unlike the two song rows; its size is also the
     * count shown in the playlist section title.
     */
    public ArrayList<UserPlaylist> playlists = new ArrayList<>();
    /**
     * Holds at most six songs after each load; LocalSongSectionDelegate hides its nested list when
     * this is empty.
     */
    public ArrayList<SongInfo> localSongs = new ArrayList<>();
    /**
     * The most recently started load, kept so that loadData and onDestroyView can cancel it.
     */
    public BackgroundTask<Pair<ArrayList<SongInfo>, Pair<ArrayList<SongInfo>, ArrayList<UserPlaylist>>>> loadTask;

    /**
     * The steps run in a fixed order: refreshLayout and recyclerView must be assigned before the
     * final loadData call, because the load's onPostExecute uses both.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Paired with the EventBus unregister(this) call in onDestroyView, and the two must stay matched.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        toolbar = view.findViewById(R.id.toolbar_main);
        toolbar.setTitle(R.string.app_name_short);
        // Every branch returns false, so the click is reported as unhandled; an item id that
        // matches no case does nothing.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.menu_setting:
                        // The setting item starts a new SongsFragment from the activity's current
                        // top fragment.
                        _mActivity.getTopFragment().extraTransaction().start(new SongsFragment());
                        break;

                    case R.id.menu_switch_theme:
                        // The mode is flipped first, then the checkbox is set to the new mode.
                        // EmptyActivity is then launched and NightModeSwitchEvent posted.
                        MainActivity.canRecreate = false;
                        if (App.isNightMode()) {
                            App.setDayMode();
                            menuItem.setChecked(false);
                        } else {
                            App.setNightMode();
                            menuItem.setChecked(true);
                        }
                        EmptyActivity.start(_mActivity, true);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new NightModeSwitchEvent());
                        break;

                    case R.id.menu_rate:
                        RatingActivity.show(App.appContext);
                        break;

                    case R.id.menu_share:

                        // Any failure while building the intent or starting the chooser is
                        // printed, and the click then ends normally.
                        try {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            // The shared text is built from the installed package name at run
                            // time.
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + App.appContext.getPackageName());
                            // createChooser wraps the send intent, so the system shows a picker
                            // titled with share_app rather than going straight to one handler.
                            Intent selector = Intent.createChooser(sendIntent, getString(R.string.share_app));
                            startActivity(selector);

                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        break;
                }
                return false;
            }
        });
        Menu menu = toolbar.getMenu();

        // The promo action view and the rating item are shown only when a lyric feature is on and
        // a rating is due; otherwise both are hidden. Menu item 0 is assumed to be the promo slot.
        if (LyricSettings.isAnyFeatureEnabled() && AppUtils.isRatingDue()) {
            // The image is built in code and set as item 0's action view, so it is shown in place
            // of that item's normal menu entry.
            ImageView imageView = new ImageView(_mActivity);
            // pickLayout returns a drawable resource id, and the image shows whatever drawable
            // that id resolves to; the animation check below depends on that drawable's type.
            imageView.setImageResource(PromoManager.getInstance().pickLayout());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PromoManager.saveShowTime(-1L);
                    PromoManager.getInstance().showPromo(_mActivity);
                }
            });
            // Only an AnimationDrawable needs starting; a static image is shown as is.
            if (imageView.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable animation = (AnimationDrawable) imageView.getDrawable();
                animation.start();
            }
            menu.getItem(0).setActionView(imageView);
            menu.findItem(R.id.menu_rate).setVisible(true);
        } else {
            menu.getItem(0).setVisible(false);
            menu.findItem(R.id.menu_rate).setVisible(false);
        }

        // Brings the checkbox in line with the stored mode whenever the view is built, because the
        // toggle above changes it only on click.
        boolean nightModeEnabled = App.isNightMode();
        MenuItem nightModeMenuItem = menu.findItem(R.id.menu_switch_theme);
        if (nightModeEnabled) {
            nightModeMenuItem.setChecked(true);
        } else {
            nightModeMenuItem.setChecked(false);
        }

        refreshLayout = view.findViewById(R.id.swipe_refresh_main);
        // The spinner colour is resolved from bg_main_trans through the application context.
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(App.appContext, R.color.bg_main_trans));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe goes through loadData, so a load already in flight is cancelled rather
                // than run beside the new one.
                loadData();
            }
        });

        recyclerView = view.findViewById(R.id.recycler_main);
        // The outer list uses the manager built from a context alone; the two song rows set their
        // own horizontal managers on their nested lists.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(App.appContext));
        // Adds 16 dp, converted to pixels, of bottom padding below the list content.
        recyclerView.setPadding(0, 0, 0, AppUtils.dpToPx(16.0F));

        // The three match tests are disjoint (enabled FlagBean, disabled FlagBean, Placeholder),
        // so each section item binds to exactly one delegate.
        com.zhy.adapter.recyclerview.MultiItemTypeAdapter adapter = new SafeSongListAdapter(_mActivity, sectionItems);
        adapter.addItemViewDelegate(new LocalSongSectionDelegate());
        adapter.addItemViewDelegate(new SongSectionDelegate());
        adapter.addItemViewDelegate(new PlaylistSectionDelegate());
        // The wrapper is what the recycler view receives, so the footer added below always follows
        // the last section, whatever sections the load produced.
        com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper outerAdapter = new com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper(adapter);

        // Inflated with a null parent, so the layout parameters on the layout's root are not
        // resolved against any parent.
        View bottomView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_bottom_view, null);
        bottomView.setOnClickListener(new BottomViewClickListener(this));
        // registers the view in the wrapper's view table under the next free view type
        androidx.collection.SparseArrayCompat<View> views = outerAdapter.mFootViews;
        // With no earlier footers the key is 0 + 100000 = 100000; a second footer added the same
        // way would get 100001.
        views.put(views.size() + 100000, bottomView);

        recyclerView.setAdapter(outerAdapter);

        // The spinner shows before the first load, and onPostExecute hides it half a second after
        // results arrive.
        refreshLayout.setRefreshing(true);
        loadData();
    }

    @Override
    public Toolbar getToolbar() {
        // Returns null if called before initView has assigned the field.
        return toolbar;
    }

    @Override
    public View createContentView() {
        // Inflates activity_home with a null parent; initView later finds toolbar_main,
        // swipe_refresh_main and recycler_main inside this view.
        return LayoutInflater.from(_mActivity).inflate(R.layout.activity_home, null);
    }

    /**
     * Starts a fresh load and cancels the previous task first. loadTask always refers to the
     * newest one.
     */
    public final void loadData() {
        if (loadTask != null) {
            ThreadUtils.cancel(loadTask);
        }
        // The assignment happens inside the execute call, so loadTask is updated before the task
        // is handed over, and any later cancel targets this newest task.
        ThreadUtils.execute(loadTask = new LoadTask());
    }

    /**
     * Result layout: first holds the ApiClient songs, second.first the AppUtils local songs, and
     * second.second the playlists from PlaylistListDao.
     */
    public class LoadTask extends BackgroundTask<Pair<ArrayList<SongInfo>, Pair<ArrayList<SongInfo>, ArrayList<UserPlaylist>>>> {
        /**
         * The enclosing fragment; the task's methods also reach the fragment's fields through the
         * inner class's implicit outer reference.
         */
        public final LibraryFragment owner = LibraryFragment.this;

        /**
         * result.first and result.second.first may come back null; onPostExecute checks each
         * before reading it.
         */
        @Override
        public Pair<ArrayList<SongInfo>, Pair<ArrayList<SongInfo>, ArrayList<UserPlaylist>>> doInBackground() throws InterruptedException {
            // The three queries run one after another in this task. Their order fixes the Pair
            // layout that onPostExecute reads.
            return new Pair<>(ApiClient.querySongs(App.appContext), new Pair<>(
                    AppUtils.loadLocalSongs(),
                    PlaylistListDao.queryPlaylistLists()
            ));
        }

        /**
         * Runs with the combined result and touches refreshLayout, recyclerView and _mActivity, so
         * those must still be set when it runs.
         */
        @Override
        public void onPostExecute(Pair<ArrayList<SongInfo>, Pair<ArrayList<SongInfo>, ArrayList<UserPlaylist>>> result) {
            // Loads started by a change event never turn the spinner on, so for them no stop is
            // scheduled.
            if (refreshLayout.isRefreshing()) {
                // RefreshStopRunnable receives this task and is run 500 ms later on the UI thread
                // through the activity.
                ThreadUtils.runOnUiThreadDelayed(_mActivity, new RefreshStopRunnable(this), 500L);
            }

            // All four lists are cleared before refilling, so a null part of the result leaves its
            // section empty rather than showing old data.
            sectionItems.clear();
            downloadedSongs.clear();
            playlists.clear();
            localSongs.clear();

            if (result.second != null && result.second.first != null) {
                List<SongInfo> list = result.second.first;
                // Keeps at most six items; 10 songs leave the first 6, and 4 songs leave all 4.
                // addAll copies the elements, so the subList view is not retained.
                if (result.second.first.size() > 6) {
                    list = result.second.first.subList(0, 6);
                }
                localSongs.addAll(list);
            }

            if (result.first != null) {
                List<SongInfo> list = result.first;
                // The same six-item cap as the local row: 8 songs keep the first 6, and 3 songs
                // keep all 3.
                if (result.first.size() > 6) {
                    list = result.first.subList(0, 6);
                }
                downloadedSongs.addAll(list);
            }

            if (result.second != null) {
                // All playlists are copied with no cap, so the playlist section can list more than
                // six entries.
                playlists.addAll(result.second.second);
            }

            // The songs row is added only when querySongs returned at least one song. The other
            // row and the playlist section are always present and hide their nested lists when
            // empty.
            if (result.first != null && result.first.size() > 0) {
                // downloaded songs
                sectionItems.add(new FlagBean(true));
            }

            // local songs
            sectionItems.add(new FlagBean(false));

            // playlists
            sectionItems.add(new Placeholder());

            // A full refresh, because the section list was rebuilt from scratch.
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }


    /**
     * Binds the FlagBean(false) item as a horizontal row of localSongs, hidden when that list
     * is empty.
     */
    public class LocalSongSectionDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate {
        /**
         * Gives listeners built with this delegate, such as NavigateClickListener, a path back to
         * the fragment.
         */
        public final LibraryFragment fragment = LibraryFragment.this;

        @Override
        public int getItemViewLayoutId() {
            // Shares item_header_playlist with SongSectionDelegate; the two rows differ in title
            // text, the more button's listener and the list they bind.
            return R.layout.item_header_playlist;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            // Matches only a FlagBean whose enabled is false; a null item fails instanceof and
            // matches no delegate here.
            return item instanceof FlagBean && !((FlagBean) item).enabled;
        }

        @Override
        public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object item, int position) {
            TextView titleTextView = holder.getView(com.selvovio.musicplayer.R.id.title);
            titleTextView.setText(R.string.local_songs);

            View btnViewMore = holder.getView(R.id.btn_more);
            // A new listener is set on each bind and replaces the one from the holder's earlier
            // bind.
            btnViewMore.setOnClickListener(new NavigateClickListener(this));

            RecyclerView subRecyclerView = holder.getView(R.id.recycler_main);
            // The decoration is added once, on the row's first bind. An adapter is set
            // below only for a non-empty list.
            if (subRecyclerView.getItemDecorationCount() == 0) {
                subRecyclerView.addItemDecoration(new EdgeSpacingDecoration(AppUtils.dpToPx(12.0F)));
            }
            // When the list is empty the nested view is only hidden, and it keeps any adapter and
            // layout manager from an earlier bind.
            if (localSongs.size() == 0) {
                subRecyclerView.setVisibility(View.GONE);
            } else {
                subRecyclerView.setVisibility(View.VISIBLE);
                subRecyclerView.setHasFixedSize(true);
                // A fresh horizontal manager and adapter are made on every non-empty bind,
                // replacing those from the previous bind of this holder.
                subRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(App.appContext, RecyclerView.HORIZONTAL, false));

                // The adapter is given localSongs itself, so the in-place refill in onPostExecute
                // is the data it shows once this bind runs again.
                subRecyclerView.setAdapter(new com.zhy.adapter.recyclerview.CommonAdapter(_mActivity, R.layout.item_playlist, localSongs) {
                    @Override
                    public int getItemCount() {
                        // A failure while counting items is logged and reported as zero, so the
                        // row shows as empty.
                        try {
                            return super.getItemCount();
                        } catch (Throwable t) {
                            t.printStackTrace();
                            return 0;
                        }
                    }

                    @Override
                    public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object item, int position) {
                        // The cast holds because this adapter's data is localSongs, which contains
                        // only SongInfo.
                        SongInfo song = (SongInfo) item;
                        RoundedImageView imageView = holder.getView(R.id.image_view);
                        // Glide is started with the application context, so the request follows
                        // the application's lifecycle; the default cover shows while loading and
                        // when the load fails.
                        com.bumptech.glide.Glide.with(App.appContext).load(song.getSongCover()).placeholder(R.drawable.ic_default_cover_list).error(R.drawable.ic_default_cover_list).into(imageView);

                        TextView titleTextView = holder.getView(com.selvovio.musicplayer.R.id.title);
                        titleTextView.setText(song.getSongName());

                        // LibrarySongClickListener gets this nested adapter, and plays from that
                        // adapter's own data list.
                        holder.itemView.setOnClickListener(new LibrarySongClickListener(this, song));
                    }
                });
            }
        }
    }

    /**
     * Binds the FlagBean(true) item as a horizontal row of downloadedSongs, using the same layout as
     * the other row with its own title and listeners.
     */
    public class SongSectionDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate {
        public final LibraryFragment fragment = LibraryFragment.this;

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_header_playlist;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            // Matches only an enabled FlagBean, the opposite of LocalSongSectionDelegate's test on
            // the same type.
            return item instanceof FlagBean && ((FlagBean) item).enabled;
        }

        @Override
        public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object item, int position) {
            TextView titleTextView = holder.getView(com.selvovio.musicplayer.R.id.title);
            titleTextView.setText(R.string.my_songs);

            View btnViewMore = holder.getView(R.id.btn_more);
            btnViewMore.setOnClickListener(new SongsMoreClickListener(this));

            RecyclerView subRecyclerView = holder.getView(R.id.recycler_main);
            // The same once-only spacing guard as the local row: 12 dp converted to pixels, added
            // on first bind.
            if (subRecyclerView.getItemDecorationCount() == 0) {
                subRecyclerView.addItemDecoration(new EdgeSpacingDecoration(AppUtils.dpToPx(12.0F)));
            }
            if (downloadedSongs.size() == 0) {
                subRecyclerView.setVisibility(View.GONE);
            } else {
                subRecyclerView.setVisibility(View.VISIBLE);
                subRecyclerView.setHasFixedSize(true);
                subRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(App.appContext, RecyclerView.HORIZONTAL, false));

                // Built over downloadedSongs, so a click plays from the capped list of at most six
                // songs, not the full querySongs result.
                subRecyclerView.setAdapter(new com.zhy.adapter.recyclerview.CommonAdapter(_mActivity, R.layout.item_playlist, downloadedSongs) {

                    @Override
                    public int getItemCount() {
                        try {
                            return super.getItemCount();
                        } catch (Throwable t) {
                            t.printStackTrace();
                            return 0;
                        }
                    }

                    @Override
                    public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object item, int position) {
                        SongInfo song = (SongInfo) item;
                        RoundedImageView imageView = holder.getView(R.id.image_view);
                        com.bumptech.glide.Glide.with(App.appContext).load(song.getSongCover()).placeholder(R.drawable.ic_default_cover_list).error(R.drawable.ic_default_cover_list).into(imageView);

                        TextView titleTextView = holder.getView(com.selvovio.musicplayer.R.id.title);
                        titleTextView.setText(song.getSongName());

                        holder.itemView.setOnClickListener(new LibrarySongClickListener(this, song));
                    }
                });

            }
        }
    }

    /**
     * Binds the Placeholder item: a title with the playlist count and a vertical list of
     * playlists, hidden when there are none.
     */
    public class PlaylistSectionDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate {
        public final LibraryFragment fragment = LibraryFragment.this;

        /** The playlist cards' adapter, as their listeners reach the page: owner here, section in SectionHolder. */
        public abstract class ItemHolder extends SectionHolder {
            /**
             * The enclosing delegate, visible to the anonymous card adapter built in convert.
             */
            public final PlaylistSectionDelegate owner = PlaylistSectionDelegate.this;

            public ItemHolder(android.content.Context context, int layoutId, List<UserPlaylist> items) {
                // Passes the enclosing delegate up as section, which
                // LibraryPlaylistMenuClickListener follows to reach the fragment and its activity.
                super(PlaylistSectionDelegate.this, context, layoutId, items);
            }
        }

        @Override
        public int getItemViewLayoutId() {
            // Uses item_header_playlist_card, whose header_title and btn_add views are read below,
            // instead of the song rows' layout.
            return R.layout.item_header_playlist_card;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof Placeholder;
        }

        @Override
        public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object item, int position) {
            TextView titleTextView = holder.getView(R.id.header_title);
            // The full playlist count goes into my_playlist_number; with 3 playlists the string is
            // formatted with 3, and with none it is formatted with 0 while the list below is
            // hidden.
            titleTextView.setText(getString(R.string.my_playlist_number, playlists.size()));

            View btnAdd = holder.getView(R.id.btn_add);
            btnAdd.setOnClickListener(new LibraryCreatePlaylistClickListener(this));

            RecyclerView subRecyclerView = holder.getView(R.id.recycler_main);
            // Unlike the song rows, no spacing decoration is added here; only visibility, manager
            // and adapter change per bind.
            if (playlists.size() == 0) {
                subRecyclerView.setVisibility(View.GONE);
            } else {
                subRecyclerView.setVisibility(View.VISIBLE);
                subRecyclerView.setHasFixedSize(true);
                // Created with a context only, unlike the rows' horizontal managers, so the cards
                // use that manager's default orientation.
                subRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(App.appContext));

                subRecyclerView.setAdapter(new ItemHolder(_mActivity, R.layout.item_playlist_card, playlists) {
                    @Override
                    public int getItemCount() {
                        try {
                            return super.getItemCount();
                        } catch (Throwable t) {
                            t.printStackTrace();
                            return 0;
                        }
                    }

                    @Override
                    public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object item, int position) {
                        // The cast holds because this adapter's data is playlists, which contains
                        // only UserPlaylist.
                        UserPlaylist playlist = (UserPlaylist) item;
                        TextView titleTextView = holder.getView(com.selvovio.musicplayer.R.id.title);
                        titleTextView.setText(playlist.name);

                        TextView subTitleTextView = holder.getView(R.id.sub_title);
                        ImageView avatarImageView = holder.getView(R.id.image_cover);
                        // A playlist with a songs list shows its count as the subtitle and the
                        // first song's image if that song has one. For example, 5 songs show "5 "
                        // followed by the string. Null songs get the placeholder image and an
                        // empty subtitle.
                        if (playlist.songs != null) {
                            subTitleTextView.setText(playlist.songs.size() + " " + App.appContext.getString(R.string.songs));
                            if (playlist.songs.size() > 0 && !TextUtils.isEmpty(playlist.songs.get(0).getSongCover())) {
                                AppUtils.loadImage(playlist.songs.get(0).getSongCover(), avatarImageView, R.drawable.ic_default_cover_list);
                            } else {
                                avatarImageView.setImageResource(R.drawable.ic_default_cover_list);
                            }
                        } else {
                            avatarImageView.setImageResource(R.drawable.ic_default_cover_list);
                            subTitleTextView.setText("");
                        }

                        // The delete button opens the playlist menu through
                        // LibraryPlaylistMenuClickListener, which reaches the activity through
                        // this adapter's section field.
                        holder.getView(R.id.btn_delete).setOnClickListener(new LibraryPlaylistMenuClickListener(this, playlist));
                        holder.itemView.setOnClickListener(new OpenPlaylistClickListener(this, playlist));
                    }
                });
            }
        }
    }


    /** An adapter of playlist cards in a section. */
    public abstract static class SectionHolder extends com.zhy.adapter.recyclerview.CommonAdapter {
        /**
         * The section delegate this adapter belongs to, set once in the constructor; the class is
         * static, so this field is its only way back to the fragment.
         */
        public final PlaylistSectionDelegate section;

        public SectionHolder(PlaylistSectionDelegate section, android.content.Context context, int layoutId, List<UserPlaylist> items) {
            // The items list is passed straight to CommonAdapter, which keeps it as the adapter's
            // data.
            super(context, layoutId, items);
            this.section = section;
        }
    }

    /**
     * Also cancels any load still running.
     */
    @Override
    public void onDestroyView() {
        // The base class tears down first, then the EventBus subscription ends, and then any load
        // still pending is handed to ThreadUtils.cancel.
        super.onDestroyView();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);

        if (loadTask != null) {
            ThreadUtils.cancel(loadTask);
        }
    }

    /**
     * Delivered on the main thread, so loadData and its cancel of the previous task always run
     * there.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void update(PlaylistsChangedEvent msg) {
        // Events that arrive while isAdded() is false are dropped, not queued for later.
        if (isAdded()) {
            loadData();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void update(DownloadsChangedEvent msg) {
        // A downloads change reloads all three sections, not only the songs row, through the same
        // guarded loadData call as the playlist event.
        if (isAdded()) {
            loadData();
        }
    }

}
