/*
 * Checks the song list pages through FragmentHost's open, waitFor and row helpers.
 * SongListFragment is fed from CacheStore entries put under the list's name, so paging runs with
 * no network. The test follows how a full page turns paging on, a short page ends it, and a
 * PlayingSongEvent marks the row of the playing song. A second test shows the empty messages of a
 * paged list with no cache and of a URL list whose address answers an object with no songs.
 */
package app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lzx.starrysky.SongInfo;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;
import com.selvovio.musicplayer.ui.widget.LoadingEmptyView;

import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.ArrayList;

import app.player.PlayingSongEvent;
import app.ui.FragmentHost;
import es.claucookie.miniequalizerlibrary.EqualizerView;
import promo.cache.storage.CacheStore;

@RunWith(RobolectricTestRunner.class)
public class SongListsTest extends FragmentHost {

    /**
     * Builds size songs with ids prefix0, prefix1, … and names like "a song 0"; they have no URL.
     */
    private static ArrayList<SongInfo> page(String prefix, int size) {
        ArrayList<SongInfo> songs = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            SongInfo song = new SongInfo();
            song.setSongId(prefix + i);
            song.setSongName(prefix + " song " + i);
            songs.add(song);
        }
        return songs;
    }

    /**
     * Child 1 of the load view is its message line. The wait allows for the load finishing off the
     * main thread, and the text must match the given string.
     */
    private void assertEmptyMessage(LoadingEmptyView view, int text) throws InterruptedException {
        TextView message = (TextView) view.getChildAt(1);
        waitFor(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(App.appContext.getString(text), message.getText().toString());
    }

    @Test
    public void thePagedListShowsItsCachedPagesAndPagesOnAfterAFullPage() throws Exception {
        // Pages 0 and 1 of the list named Rain: 40 songs, then 3.
        CacheStore.getInstance(App.appContext).put("Rain" + "offset" + 0, page("a", 40), 60);
        CacheStore.getInstance(App.appContext).put("Rain" + "offset" + 1, page("b", 3), 60);
        SongListFragment list = SongListFragment.newInstance("Rain");
        open(list);
        // a full page of 40 turns paging on, the next page comes as the end shows, and the short page ends paging
        waitFor(() -> list.songs.size() == 40 && list.loadMore != null);
        // Showing position 40, the end of the first page, asks for page 1.
        list.recyclerView.scrollToPosition(40);
        // 40 + 3 = 43 songs. position is 1 after that load, and the short page of 3 marks
        // everything loaded.
        waitFor(() -> list.songs.size() == 43 && !list.isLoading);
        assertEquals(1, list.position);
        assertTrue(list.loadMoreCallback.hasLoadedAllItems());
        assertEquals(View.GONE, list.emptyView.getVisibility());
        // the playing song's row shows the equalizer
        EventBus.getDefault().post(new PlayingSongEvent(list.songs.get(0).getSongId()));
        // Scrolls back so row 0 is bound after the event and shows its equalizer.
        list.recyclerView.scrollToPosition(0);
        assertTrue(((EqualizerView) row(list.recyclerView, 0).findViewById(R.id.equalizer_view)).animating);
    }

    @Test
    public void eachListShowsItsEmptyViewWhenItsAddressAnswersNothing() throws Exception {
        SongListFragment paged = SongListFragment.newInstance("Nothing cached");
        open(paged);
        // No cache entry exists under this name, so the paged list shows no_songs.
        assertEmptyMessage(paged.emptyView, R.string.no_songs);
        UrlSongListFragment linked = new UrlSongListFragment();
        Bundle args = new Bundle();
        args.putString("name", "Charts");
        // a page that holds no song list
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // Answers every path with "{}", two bytes, to match the declared length.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        server.start();
        try {
            args.putString("url", "http://localhost:" + server.getAddress().getPort() + "/charts");
            linked.setArguments(args);
            open(linked);
            assertEquals("Charts", linked.title);
            // The URL list uses empty_list, a different message from the paged list's no_songs.
            assertEmptyMessage(linked.emptyView, R.string.empty_list);
            assertTrue(linked.songs.isEmpty());
        } finally {
            server.stop(0);
        }
    }
}
