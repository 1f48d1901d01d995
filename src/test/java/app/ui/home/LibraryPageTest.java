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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lzx.starrysky.SongInfo;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.db.DownloadedTable;
import app.db.DownloadingTable;
import app.lyric.ApiClient;
import app.ui.HostActivity;
import app.ui.dialog.PlaylistDialogsTest;

/** The library page as the main screen holds it: a Fragmentation fragment in a SupportActivity. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPageTest {
    /** The device's music as MediaStore serves it (the host's part: Robolectric has no media provider). */
    public static class Media extends ContentProvider {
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

    @Before
    public void device() {
        Media.rows.clear();
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        controller = Robolectric.buildActivity(HostActivity.class).setup();
    }

    @After
    public void close() {
        controller.destroy();
        // the player outlives the test: stop what a test started
        e.o.b.e_2.d().d();
    }

    static void localSongs(int count) {
        for (int i = 1; i <= count; i++) {
            Media.rows.add(new Object[]{i, "Local " + i, "Artist " + i, "Album", 7});
        }
    }

    private void idle() {
        View root = controller.get().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static List<String> ids(List<SongInfo> songs) {
        List<String> ids = new ArrayList<>();
        songs.forEach(song -> ids.add(song.m()));
        return ids;
    }

    @Test
    public void localSongsPlayFromATappedRowAndShuffled() throws Exception {
        localSongs(6);
        LocalSongsFragment local = new LocalSongsFragment();
        controller.get().loadRootFragment(android.R.id.content, local, false, false);
        waitFor(() -> local.songs.size() == 6);
        idle();
        local.recyclerView.findViewHolderForAdapterPosition(3).itemView.performClick();
        waitFor(() -> local.songs.get(3).equals(e.o.b.e_2.d().o())); // the player outlives a test: wait for this song
        assertEquals(ids(local.songs), ids(e.o.b.e_2.d().m()));
        assertTrue(e.o.b.e_2.d().o().o().startsWith("content://media/external/audio/media/"));

        ((androidx.appcompat.widget.Toolbar) local.getView().findViewById(com.selvovio.musicplayer.R.id.toolbar_main))
                .getMenu().performIdentifierAction(com.selvovio.musicplayer.R.id.menu_shuffle, 0);
        List<SongInfo> queue = e.o.b.e_2.d().m();
        assertEquals(new HashSet<>(ids(local.songs)), new HashSet<>(ids(queue)));
        waitFor(() -> queue.get(0).equals(e.o.b.e_2.d().o()));
    }

    private <T extends me.yokeyword.fragmentation.SupportFragment> T open(T page, android.os.Bundle args) {
        page.setArguments(args);
        controller.get().loadRootFragment(android.R.id.content, page, false, false);
        idle();
        return page;
    }

    @Test
    public void downloadsScreenListsDownloadsInProgressAboveDoneOnesOrItsEmptyView() throws Exception {
        SongsFragment empty = open(new SongsFragment(), null);
        waitFor(() -> empty.emptyView.getVisibility() == View.VISIBLE);
        controller.destroy();
        controller = Robolectric.buildActivity(HostActivity.class).setup();

        ContentValues coming = new ContentValues();
        coming.put("id", 5);
        coming.put("title", "Coming");
        coming.put("complete", 50);
        coming.put("total", 100);
        App.appContext.getContentResolver().insert(DownloadingTable.CONTENT_URI, coming);
        for (String id : new String[]{"d1", "d2"}) {
            ContentValues done = new ContentValues();
            done.put("id", id);
            done.put("title", "Done " + id);
            done.put("path", "/sdcard/Music/" + id + ".mp3");
            App.appContext.getContentResolver().insert(DownloadedTable.CONTENT_URI, done);
        }
        SongsFragment downloads = open(new SongsFragment(), null);
        waitFor(() -> downloads.items.size() == 3);
        assertEquals(View.GONE, downloads.emptyView.getVisibility());
        View progress = downloads.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Coming", ((TextView) progress.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(50, ((ProgressBar) progress.findViewById(R.id.progress)).getProgress());
        downloads.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor(() -> e.o.b.e_2.d().o() != null && "d1".equals(e.o.b.e_2.d().o().m()));
        assertEquals(2, e.o.b.e_2.d().m().size());
    }

    @Test
    public void aUserPlaylistShowsItsSongsWhichPlayFromATappedOne() throws Exception {
        String id = String.valueOf("Road".hashCode());
        ApiClient.addToPlaylist(PlaylistDialogsTest.song("p1"), id);
        ApiClient.addToPlaylist(PlaylistDialogsTest.song("p2"), id);
        android.os.Bundle args = new android.os.Bundle();
        args.putString("name", "Road");
        args.putString("id", id);
        PlaylistFragment songs = open(new PlaylistFragment(), args);
        waitFor(() -> songs.songs.size() == 2);
        assertEquals(View.GONE, songs.emptyView.getVisibility());
        songs.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> e.o.b.e_2.d().o() != null && "p2".equals(e.o.b.e_2.d().o().m()));
    }
}
