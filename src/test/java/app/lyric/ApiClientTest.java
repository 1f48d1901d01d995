/*
 * Checks the provider-backed data that ApiClient and DownloadDao read. This covers search history
 * ordered by time and edited the way the screens edit it, and downloads both in progress and
 * finished, with their fields and flags. It also covers the download event the screens listen for,
 * and which permissions turn on downloading and the visualizer.
 */
package app.lyric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;

import com.lzx.starrysky.SongInfo;
import com.selvovio.musicplayer.App;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.db.DownloadDao;
import app.db.DownloadedTable;
import app.db.DownloadingTable;
import app.db.HistoryTable;
import app.device.SearchHistoryItem;
import app.model.DownloadInfo;
import app.player.DownloadsChangedEvent;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /**
     * Counts DownloadsChangedEvent posts while this test is registered.
     */
    int downloadEvents;

    /**
     * EventBus finds subscribers by this annotation and needs the method to be public.
     */
    @Subscribe
    public void onDownload(DownloadsChangedEvent event) {
        downloadEvents++;
    }

    /**
     * Only the keyword text, in the order getSearchHistory returns it.
     */
    static ArrayList<String> history() {
        ArrayList<String> names = new ArrayList<>();
        for (SearchHistoryItem item : ApiClient.getSearchHistory()) {
            names.add(item.value);
        }
        return names;
    }

    static ContentValues keyword(String name, long time) {
        ContentValues values = new ContentValues(2);
        values.put("name", name);
        values.put("time", time);
        return values;
    }

    @Test
    public void searchHistorySavesListsRemovesAndClears() {
        ContentResolver resolver = App.appContext.getContentResolver();
        resolver.insert(HistoryTable.CONTENT_URI, keyword("adele", 1000L));
        resolver.insert(HistoryTable.CONTENT_URI, keyword("queen", 2000L));
        resolver.insert(HistoryTable.CONTENT_URI, keyword("abba", 3000L));
        // Times 3000, 2000 and 1000 give abba, queen, adele.
        assertEquals("latest search first", "[abba, queen, adele]", history().toString());

        // searched again (SaveKeywordTask): the row's time is refreshed, it moves to the top
        ContentValues time = new ContentValues(1);
        time.put("time", 4000L);
        // Exactly one row matches the name.
        assertEquals(1, resolver.update(HistoryTable.CONTENT_URI, time, "name = ?", new String[]{"adele"}));
        assertEquals("[adele, abba, queen]", history().toString());

        resolver.delete(HistoryTable.CONTENT_URI, "name = ?", new String[]{"abba"}); // RemoveClickListener
        assertEquals("[adele, queen]", history().toString());
        // A null selection deletes every row.
        resolver.delete(HistoryTable.CONTENT_URI, null, null); // ClearHistoryCallback
        assertTrue(history().isEmpty());
    }

    @Test
    public void downloadsAreRecordedAndListedInProgressAndDone() {
        // Registered only around the call, so no other post is counted. The count is already 1
        // after unregistering, so the event arrived during the call.
        EventBus.getDefault().register(this);
        ApiClient.recordDownload("Song", "type");
        EventBus.getDefault().unregister(this);
        assertEquals("the screens hear of the download", 1, downloadEvents);

        ContentResolver resolver = App.appContext.getContentResolver();
        SongInfo song = new SongInfo();
        song.setSongName("Running");
        song.setArtist("Artist");
        song.setDownloadUrl("https://media.example/stream/7");
        for (int id = 7; id <= 8; id++) {
            // Both downloads share the song and differ only in id and path.
            DownloadInfo info = new DownloadInfo(song, "/sdcard/Music/" + id + ".mp3", false, id);
            info.total = 1000L;
            info.complete = 250L;
            // fillValues fills the shared static contentValues, so each insert must follow its
            // fill before the next fill overwrites it.
            DownloadDao.fillValues(info);
            resolver.insert(DownloadingTable.CONTENT_URI, DownloadDao.contentValues);
        }
        ArrayList<DownloadInfo> inProgress = DownloadDao.queryAll();
        // 8 was inserted last and is listed first.
        assertEquals("newest first", 8, inProgress.get(0).songId);
        assertEquals(7, inProgress.get(1).songId);
        assertEquals("Running", inProgress.get(1).title);
        assertEquals(250L, inProgress.get(1).complete);
        assertEquals("https://media.example/stream/7", inProgress.get(1).downloadUrl);
        // Deleting 8 leaves only 7 in progress.
        DownloadDao.deleteById(8);
        assertEquals(1, DownloadDao.queryAll().size());

        ContentValues done = new ContentValues();
        done.put("id", "7");
        done.put("title", "Running");
        done.put("path", "/sdcard/Music/7.mp3");
        // new and is_mv are stored as 1; querySongs must turn is_mv into isMv, and the row must
        // play from its path.
        done.put("new", 1);
        done.put("is_mv", 1);
        resolver.insert(DownloadedTable.CONTENT_URI, done);
        ArrayList<SongInfo> downloaded = ApiClient.querySongs(App.appContext);
        assertEquals(1, downloaded.size());
        assertEquals("Running", downloaded.get(0).getSongName());
        assertTrue("plays from its file", downloaded.get(0).isLocal());
        assertTrue(downloaded.get(0).isMv());
        // SongClickListener's given SQL clears the "new" mark
        ContentValues seen = new ContentValues(1);
        seen.put("new", 0);
        // The one row marked new is updated to 0.
        assertEquals(1, resolver.update(DownloadedTable.CONTENT_URI, seen, "new= ?", new String[]{"1"}));
    }

    @Test
    public void downloadAndVisualizerFollowTheirPermissions() {
        // With no permission granted, both checks fail.
        assertFalse(ApiClient.canDownload(App.appContext));
        assertFalse(ApiClient.isVisualizerAllowed(App.appContext));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        assertTrue(ApiClient.canDownload(App.appContext));
        // Audio read access alone enables downloading but not the visualizer; the visualizer
        // passes only once RECORD_AUDIO is also granted.
        assertFalse(ApiClient.isVisualizerAllowed(App.appContext));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(ApiClient.isVisualizerAllowed(App.appContext));
    }
}
