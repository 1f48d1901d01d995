/*
 * Robolectric tests for LibraryFragment and the screens it opens: downloads, local songs and
 * playlist details. Media stands in for MediaStore and serves whatever rows the tests put in its
 * static list; downloads and playlists are inserted through the app's own content resolver. show()
 * loads the page as the root fragment and polls until its sections are built, and section() reads
 * rows from a window tall enough that nothing needs scrolling. StarrySky keeps its last song
 * between tests, so plays() waits for the expected song id rather than checking once.
 */
package app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.db.DownloadedTable;
import app.db.DownloadingTable;
import app.db.PlaylistListsTable;
import app.lyric.ApiClient;
import app.model.DownloadInfo;
import app.ui.HostActivity;
import app.ui.dialog.PlaylistDialogsTest;

/** The library page (page 2 of the main screen) as the main screen holds it: loaded as a root fragment. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPageTest {
    /** The device's music as MediaStore serves it (the host's part: Robolectric has no media provider). */
    public static class Media extends ContentProvider {
        /**
         * Static so HomeFragmentTest can seed the same provider; each setup clears it before a
         * test adds songs.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID});
            rows.forEach(cursor::addRow);
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private ActivityController<HostActivity> controller;
    private LibraryFragment page;

    @Before
    public void device() {
        Media.rows.clear();
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        // The activity is built in setup, while each test chooses its data before show() loads the
        // page.
        controller = Robolectric.buildActivity(HostActivity.class).setup();
    }

    @After
    public void close() {
        controller.destroy();
        StarrySky.with().stopMusic();
    }

    /**
     * Ids count from 1, so localSongs(3) adds ids 1 to 3 titled "Local 1" to "Local 3", all with
     * album id 7.
     */
    static void localSongs(int count) {
        for (int i = 1; i <= count; i++) {
            Media.rows.add(new Object[]{i, "Local " + i, "Artist " + i, "Album", 7});
        }
    }

    private void show() throws InterruptedException {
        page = new LibraryFragment();
        controller.get().loadRootFragment(android.R.id.content, page, false, false);
        // Sections are filled after an async load, so wait until the list is non-empty.
        waitFor(() -> !page.sectionItems.isEmpty());
    }

    /**
     * Measures a 3000 px tall window so every section and the extra view at the bottom are laid
     * out without scrolling, then runs queued main-looper tasks.
     */
    private void idle() {
        View root = controller.get().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 3000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Unlike HomeFragmentTest, this loop never advances the looper clock and only waits real time;
     * the extra idle after the loop makes the views match the final state before the assert.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
        assertTrue(condition.getAsBoolean());
    }

    /** A row of the page: the sections, then the extra view at the bottom. */
    private View section(int position) {
        idle();
        return page.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView nested(View section) {
        return section.findViewById(R.id.recycler_main);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void downloaded(String id) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("title", "Done " + id);
        values.put("path", "/sdcard/Music/" + id + ".mp3");
        App.appContext.getContentResolver().insert(DownloadedTable.CONTENT_URI, values);
    }

    private static void playlist(String name, SongInfo... songs) {
        ContentValues values = new ContentValues();
        // The id comes from the name's hashCode, so a test can find the playlist again by name, as
        // the delete test does; two playlists with one name would share an id.
        values.put("id", String.valueOf(name.hashCode()));
        values.put("name", name);
        App.appContext.getContentResolver().insert(PlaylistListsTable.CONTENT_URI, values);
        for (SongInfo song : songs) {
            ApiClient.addToPlaylist(song, String.valueOf(name.hashCode()));
        }
    }

    /** Waits until the player plays the song with this id (it keeps the last song between tests). */
    private void plays(String id) throws InterruptedException {
        // The null check comes first because the player may have no song at all.
        waitFor(() -> StarrySky.with().getNowPlayingSongInfo() != null && id.equals(StarrySky.with().getNowPlayingSongInfo().getSongId()));
    }

    private static List<String> ids(List<SongInfo> songs) {
        List<String> ids = new ArrayList<>();
        songs.forEach(song -> ids.add(song.getSongId()));
        return ids;
    }

    @Test
    public void rowsOfDownloadedAndLocalSongsAndPlaylistCardsThenASwipeReloads() throws Exception {
        localSongs(8);
        downloaded("d1");
        SongInfo first = PlaylistDialogsTest.song("p1");
        first.setSongCover("https://img.example/p1.jpg");
        playlist("Road", first, PlaylistDialogsTest.song("p2"));
        show();
        // Three sections: downloads, local songs, then playlists.
        assertEquals(3, page.sectionItems.size());
        assertEquals(App.appContext.getString(R.string.my_songs), text(section(0), R.id.title));
        assertEquals(1, nested(section(0)).getAdapter().getItemCount());
        assertEquals(App.appContext.getString(R.string.local_songs), text(section(1), R.id.title));
        // Eight local songs are seeded, but the row caps at six.
        assertEquals("six local songs at most", 6, nested(section(1)).getAdapter().getItemCount());
        assertEquals("My playlists (1)", text(section(2), R.id.header_title));
        View card = nested(section(2)).getChildAt(0);
        assertEquals("Road", text(card, R.id.title));
        // The card counts both songs added through ApiClient.addToPlaylist.
        assertEquals("2 songs", text(card, R.id.sub_title));

        App.appContext.getContentResolver().delete(DownloadedTable.CONTENT_URI, null, null);
        // The refresh listener is private, so it is read by reflection and called directly, as a
        // swipe gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.refreshLayout)).onRefresh();
        // With no downloads left the downloads section is dropped, so three sections become two.
        waitFor(() -> page.sectionItems.size() == 2);
        assertEquals("no downloads: the local row comes first", App.appContext.getString(R.string.local_songs), text(section(0), R.id.title));
    }

    @Test
    public void emptyListsHideTheRowsAndTheDownloadsScreenShowsItsEmptyView() throws Exception {
        show();
        // With no songs or playlists there are two sections; the first shows no list and the
        // playlists header counts 0.
        assertEquals(2, page.sectionItems.size());
        assertEquals(View.GONE, nested(section(0)).getVisibility());
        assertEquals("My playlists (0)", text(section(1), R.id.header_title));
        assertEquals(View.GONE, nested(section(1)).getVisibility());
        // Rebinds twice; a spacing added on every bind would pile up, so the count must stay at 1.
        for (int i = 0; i < 2; i++) {
            page.recyclerView.getAdapter().notifyDataSetChanged();
            idle();
        }
        assertEquals("the empty row, bound again, keeps one spacing", 1, nested(section(0)).getItemDecorationCount());
        // Position 2 is the extra view below the two sections.
        section(2).performClick();
        idle();
        assertTrue("the extra view at the bottom opens the no-ads page", controller.get().getTopFragment() instanceof app.ads3.NoAdFragment);
        controller.get().onBackPressed();
        idle();
        // This menu item opens the downloads screen, and with nothing downloaded it shows its
        // empty view.
        page.toolbar.getMenu().performIdentifierAction(R.id.menu_setting, 0);
        idle();
        SongsFragment downloads = (SongsFragment) controller.get().getTopFragment();
        waitFor(() -> downloads.emptyView.getVisibility() == View.VISIBLE);
        assertTrue(downloads.items.isEmpty());
    }

    @Test
    public void localRowPlaysATappedSongAndMoreOpensTheLocalSongsWhichPlayAndShuffle() throws Exception {
        localSongs(3);
        show();
        // The second child plays localSongs.get(1), the song with id 2.
        nested(section(0)).getChildAt(1).performClick();
        plays(page.localSongs.get(1).getSongId());
        section(0).findViewById(R.id.btn_more).performClick();
        idle();
        LocalSongsFragment local = (LocalSongsFragment) controller.get().getTopFragment();
        waitFor(() -> local.songs.size() == 3);
        local.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        plays(local.songs.get(2).getSongId());
        // Tapping a song queues the whole local list in the same order.
        assertEquals(ids(local.songs), ids(StarrySky.with().getPlayList()));
        // Local songs play from content URIs built from their MediaStore ids.
        assertTrue(StarrySky.with().getNowPlayingSongInfo().getSongUrl().startsWith("content://media/external/audio/media/"));

        ((androidx.appcompat.widget.Toolbar) local.getView().findViewById(R.id.toolbar_main))
                .getMenu().performIdentifierAction(R.id.menu_shuffle, 0);
        List<SongInfo> queue = StarrySky.with().getPlayList();
        // Shuffle reorders randomly, so only the set of ids is compared, not their order.
        assertEquals("a shuffled copy of the same songs", new HashSet<>(ids(local.songs)), new HashSet<>(ids(queue)));
        plays(queue.get(0).getSongId());

        // songs loaded again (as when the page's view is made again) replace the rows shown
        Media.rows.clear();
        Media.rows.add(new Object[]{9, "Other 9", "Artist 9", "Album", 7});
        // Runs a new loader on the app's worker, which queries Media again and gets only the one
        // new row.
        task.ThreadUtils.execute(new LocalSongsLoader(local));
        // Both the list and the laid-out rows must drop to one, proving the old three were
        // replaced and not kept.
        waitFor(() -> local.songs.size() == 1 && local.recyclerView.getChildCount() == 1);
        assertEquals("Other 9", text(local.recyclerView.getChildAt(0), R.id.tv_name));
    }

    @Test
    public void aPlaylistCardBoundAgainToAPlaylistWithoutCoverShowsThePlaceholder() throws Exception {
        // Writes a real 8x8 PNG to the cache dir, so the cover is a file path that can actually be
        // decoded.
        java.io.File cover = new java.io.File(App.appContext.getCacheDir(), "cover.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(cover)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        SongInfo first = PlaylistDialogsTest.song("p1");
        first.setSongCover(cover.getPath());
        playlist("Road", first);
        playlist("Quiet");
        show();
        RecyclerView cards = nested(section(1));
        // The order of the two playlists isn't assumed; the card is picked by where "Road" sits in
        // page.playlists.
        View card = cards.getChildAt(page.playlists.get(0).name.equals("Road") ? 0 : 1);
        android.widget.ImageView avatar = card.findViewById(R.id.image_cover);
        // Wait until the decoded cover has replaced the placeholder.
        waitFor(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.ic_default_cover_list);
        // Rebinds the same holder to the other position, the playlist without a cover, so the old
        // image must not be left on it.
        cards.getAdapter().onBindViewHolder(cards.getChildViewHolder(card), cards.getChildAdapterPosition(card) == 0 ? 1 : 0);
        assertEquals("Quiet", text(card, R.id.title));
        assertEquals(R.drawable.ic_default_cover_list, shadowOf(avatar.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void downloadsScreenListsDownloadsInProgressAboveDoneOnesAndPlaysADoneOne() throws Exception {
        ContentValues coming = new ContentValues();
        // Half done: 50 of 100, which the progress bar shows as 50.
        coming.put("id", 5);
        coming.put("title", "Coming");
        coming.put("complete", 50);
        coming.put("total", 100);
        App.appContext.getContentResolver().insert(DownloadingTable.CONTENT_URI, coming);
        downloaded("d1");
        downloaded("d2");
        show();
        page.toolbar.getMenu().performIdentifierAction(R.id.menu_setting, 0);
        idle();
        SongsFragment downloads = (SongsFragment) controller.get().getTopFragment();
        // One download in progress plus two finished ones make three items.
        waitFor(() -> downloads.items.size() == 3);
        assertEquals(View.GONE, downloads.emptyView.getVisibility());
        assertTrue(downloads.toolbar.getMenu().findItem(R.id.action_search).isVisible());
        View progress = downloads.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Coming", text(progress, R.id.tv_name));
        assertEquals(50, ((ProgressBar) progress.findViewById(R.id.progress)).getProgress());
        // Position 2 holds d1, so the in-progress row is at 0 and the finished ones follow with d2
        // before d1.
        downloads.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        plays("d1");
        // Only the two finished downloads are queued; the one in progress is left out.
        assertEquals(2, StarrySky.with().getPlayList().size());
    }

    @Test
    public void addButtonCreatesAPlaylistAndThePageShowsIt() throws Exception {
        show();
        section(1).findViewById(R.id.btn_add).performClick();
        idle();
        PlaylistDialogsTest.name("Gym");
        // The dialog's confirm saves the playlist and the page reloads, which the wait observes.
        waitFor(() -> page.playlists.size() == 1);
        assertEquals(App.appContext.getString(R.string.playlist_created), ShadowToast.getTextOfLatestToast());
        assertEquals("My playlists (1)", text(section(1), R.id.header_title));
    }

    @Test
    public void aCardOpensItsSongsWhichPlayAndItsMenuDeletesIt() throws Exception {
        playlist("Road", PlaylistDialogsTest.song("p1"), PlaylistDialogsTest.song("p2"));
        show();
        nested(section(1)).getChildAt(0).performClick();
        idle();
        PlaylistDetailFragment songs = (PlaylistDetailFragment) controller.get().getTopFragment();
        waitFor(() -> songs.songs.size() == 2);
        songs.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        plays("p2");
        controller.get().onBackPressed();
        idle();

        nested(section(1)).getChildAt(0).findViewById(R.id.btn_delete).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's ListView has made no child views yet, so its items are created before
        // getChildAt(0) is used.
        shadowOf(menu).populateItems();
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        waitFor(() -> page.playlists.isEmpty());
        // Deleting a playlist also removes its songs, checked through the same hashCode id.
        assertTrue(ApiClient.getPlaylistSongs(String.valueOf("Road".hashCode())).isEmpty());
    }
}
