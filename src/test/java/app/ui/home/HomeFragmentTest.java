/*
 * Robolectric tests drive HomeFragment inside a HostActivity. Setup inserts one playlist and eight
 * fake MediaStore songs through LibraryPageTest.Media, and open() then loads the page as the root
 * fragment and polls until it has rows. Most checks tap a view and use open(View) to capture the
 * screen that was pushed, then press back and assert the home page is on top again. Both tests
 * share the StarrySky player and the static LyricSettings.cacheEnabled flag, so close() stops
 * music and resets the flag after destroying the activity.
 */
package app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzx.starrysky.StarrySky;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.db.PlaylistListsTable;
import app.lyric.LyricSettings;
import app.player.PlaylistsChangedEvent;
import app.ui.HostActivity;
import app.ui.dialog.CreatePlaylistDialog;
import me.yokeyword.fragmentation.SupportFragment;

/** The home page with features off (HomeFragment), hosted the way loadRootFragment does. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Built fresh by every open() call, so each test must call open() before close() runs.
     */
    private ActivityController<HostActivity> controller;
    private HomeFragment page;

    @Before
    public void device() {
        // The playlist goes in through the app's content resolver, so the page reads it like real
        // data; the first test expects exactly this one and later adds "p2".
        addPlaylist("p1", "Road trip");
        // rows is static and shared with LibraryPageTest, so it is cleared first; otherwise songs
        // from earlier tests would pile up on top of these eight.
        LibraryPageTest.Media.rows.clear();
        LibraryPageTest.localSongs(8);
        // Registers the fake provider under the MediaStore authority, so the app's music queries
        // land in Media.query.
        Robolectric.setupContentProvider(LibraryPageTest.Media.class, MediaStore.AUTHORITY);
        // Every source reports a 180000 ms duration and no preparation delay, so a tapped song can
        // prepare and play at once under the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
    }

    private static void addPlaylist(String id, String name) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        App.appContext.getContentResolver().insert(PlaylistListsTable.CONTENT_URI, values);
    }

    private void open() throws InterruptedException {
        controller = Robolectric.buildActivity(HostActivity.class).setup();
        page = new HomeFragment();
        controller.get().loadRootFragment(android.R.id.content, page, true, false);
        // The page loads its rows off the main thread, so wait until items exist and the refresh
        // spinner has stopped.
        waitFor(() -> page.listItems.size() > 0 && !page.refreshLayout.isRefreshing());
    }

    @After
    public void close() {
        controller.destroy();
        // the player outlives the test: stop what a test started
        StarrySky.with().stopMusic();
        // The second test switches features on; resetting here means the next test starts with
        // them off.
        LyricSettings.cacheEnabled = false;
    }

    /**
     * Runs queued main-looper tasks, then forces a 480x800 measure and layout so RecyclerViews
     * create holders for visible positions; without a layout pass findViewHolderForAdapterPosition
     * returns null.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        View root = controller.get().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /**
     * Polls at most 300 times; each pass idles, advances the looper clock 20 ms so delayed posts
     * run, and sleeps 10 ms so background loaders can finish; the final assert fails the test on
     * timeout.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private View row(RecyclerView list, int position) {
        // The 800 px window can't hold every row, so scroll first to make sure the position gets
        // bound.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the view and gives the screen it opened, then goes back to the home page. */
    private SupportFragment open(View view) {
        view.performClick();
        idle();
        SupportFragment top = (SupportFragment) controller.get().getTopFragment();
        controller.get().onBackPressed();
        idle();
        assertSame(page, controller.get().getTopFragment());
        return top;
    }

    @Test
    public void showsBannerCatalogLocalSongsAndPlaylistsOpensTheirScreensAndReloadsOnPlaylistChange() throws Exception {
        open();
        RecyclerView list = page.recyclerView;
        // Four rows, read below as banner (0), catalog (1), local songs (2) and playlists (3).
        assertEquals(4, list.getAdapter().getItemCount());
        Banner banner = row(list, 0).findViewById(R.id.banner_home);
        assertEquals(5, banner.getRealCount());
        // The ViewPager2's first child is its inner RecyclerView, whose first child is the view of
        // the first banner item.
        assertEquals(SongListFragment.class, open(((RecyclerView) banner.getViewPager2().getChildAt(0)).getChildAt(0)).getClass());

        View catalog = row(list, 1);
        assertEquals(page.getString(R.string.favorites), text(catalog, R.id.title));
        RecyclerView records = catalog.findViewById(R.id.recycler_main);
        assertEquals(6, records.getAdapter().getItemCount());
        assertEquals(SongListFragment.class, open(row(records, 0)).getClass());
        CatalogFragment all = (CatalogFragment) open(catalog.findViewById(R.id.btn_more));
        // false marks the catalog of records; the features-on test expects true from the
        // top-playlists row.
        assertEquals(false, all.getArguments().getBoolean("is_playlist"));

        View local = row(list, 2);
        assertEquals(page.getString(R.string.recent_plays), text(local, R.id.title));
        assertEquals(LocalSongsFragment.class, open(local.findViewById(R.id.btn_more)).getClass());
        RecyclerView songs = local.findViewById(R.id.recycler_main);
        // Eight songs are seeded but the row shows six.
        assertEquals(6, songs.getAdapter().getItemCount());
        row(songs, 2).performClick();
        // the player keeps the song an earlier test played: wait for the tapped one
        waitFor(() -> page.songs.get(2).equals(StarrySky.with().getNowPlayingSongInfo()));
        // Tapping one song queues the page's whole song list, not just that song.
        assertEquals(page.songs, StarrySky.with().getPlayList());

        View playlists = row(list, 3);
        // The header formats the playlist count, which is 1 from setup.
        assertEquals(page.getString(R.string.my_playlist_number, 1), text(playlists, R.id.header_title));
        View card = row(playlists.findViewById(R.id.recycler_main), 0);
        assertEquals("Road trip", text(card, R.id.title));
        assertEquals(PlaylistFragment.class, open(card).getClass());
        playlists.findViewById(R.id.btn_add).performClick();
        idle();
        assertNotNull(page.getChildFragmentManager().findFragmentByTag("CREATE_PLAYLIST"));
        ((CreatePlaylistDialog) page.getChildFragmentManager().findFragmentByTag("CREATE_PLAYLIST")).dismiss();

        // Inserting alone doesn't refresh the page; posting the event makes it reload, and the
        // header then reads 2.
        addPlaylist("p2", "Work");
        EventBus.getDefault().post(new PlaylistsChangedEvent());
        waitFor(() -> page.playlists.size() == 2);
        assertEquals(page.getString(R.string.my_playlist_number, 2), text(row(list, 3), R.id.header_title));

        // a card's menu deletes its playlist, and the page reloads
        row(row(list, 3).findViewById(R.id.recycler_main), 0).findViewById(R.id.btn_delete).performClick();
        idle();
        // The delete button opens a popup whose content is a ListView; its first item deletes the
        // card's playlist.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        waitFor(() -> page.playlists.size() == 1);
        // Card 0 was "Road trip", so deleting it leaves "Work".
        assertEquals("Work", page.playlists.get(0).name);
    }

    @Test
    public void withFeaturesOnTheTopPlaylistsRowComesFirstAndItsMoreOpensThePlaylistCatalog() throws Exception {
        // Set before open() so the page builds its rows with features on.
        LyricSettings.cacheEnabled = true;
        open();
        // With features on, row 1 is the rate_it row and the favorites row moves down to 2.
        View top = row(page.recyclerView, 1);
        assertEquals(page.getString(R.string.rate_it), text(top, R.id.title));
        CatalogFragment all = (CatalogFragment) open(top.findViewById(R.id.btn_more));
        assertTrue(all.getArguments().getBoolean("is_playlist"));
        assertEquals(page.getString(R.string.favorites), text(row(page.recyclerView, 2), R.id.title));
    }
}
