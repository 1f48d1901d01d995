/*
 * Checks that several remote lookups return their failure values instead of throwing: null, an
 * empty string or a zero count. It also checks that the online song search puts a song name into
 * its request URL encoded as a whole. The second test points the static search prefix at a
 * loopback socket, reads the raw request line, then restores the prefix so later tests see the
 * original address.
 */
package app.lyric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import core.music.app.lyric.VideoUrlResolver;
import core.music.app.lyric.FallbackUrlResolver;

/** Sources whose address the code hides reach no server: each ends on its own error value, nothing is thrown. */
@RunWith(RobolectricTestRunner.class)
public class HiddenSourcesTest {

    @Test
    public void hiddenSourcesEndOnTheirErrorValues() throws Throwable {
        // Any exception escapes through the declared Throwable and fails the test, so each call
        // here must return normally.
        assertNull(LyricCache.searchSongs("Neon Rain", 1));
        assertEquals("", LyricCache.fetchLyric("1"));
        assertNull(SongListRemote.loadSongInfos("o"));
        assertNull(SongSearch.searchSongs(1, "o"));
        // The static count must still be 0 after the search above came back empty.
        assertEquals(0, SongSearch.totalCount);
        assertNull(HomeDataSource.requestJson(HomeDataSource.baseUrl));
        assertNull(HomeDataSource.loadSheetPageSimple(20, 0));
        assertNull(OnlineSongSearcher.fetchSongList("o", 1));
    }

    @Test
    public void aSongNameReachesTheSearchAddressWhole() throws Exception {
        String prefix = OnlineSongSearcher.searchUrlPrefix;
        // Port 0 picks a free port, and a backlog of 1 is enough for the single expected
        // connection.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // accept() gives up after five seconds with a SocketTimeoutException, so a missing
            // request fails the test instead of hanging it.
            server.setSoTimeout(5000);
            OnlineSongSearcher.searchUrlPrefix = "http://127.0.0.1:" + server.getLocalPort() + "/search?page=";
            // The search runs on its own thread because it waits for a response, and this thread
            // sends one only after reading the request.
            Thread search = new Thread(() -> OnlineSongSearcher.fetchSongList("Rock & Roll Café", 1));
            search.start();
            try (Socket client = server.accept()) {
                // Page 1 follows the prefix directly, then the form-encoded name: spaces become +,
                // & becomes %26 and é becomes its UTF-8 bytes %C3%A9. The name therefore cannot
                // split into extra query parameters.
                assertEquals("GET /search?page=1Rock+%26+Roll+Caf%C3%A9 HTTP/1.1",
                        new BufferedReader(new InputStreamReader(client.getInputStream())).readLine());
                // A 404 with an empty body lets the search finish on its failure path.
                client.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes());
            }
            search.join(5000);
        } finally {
            // The prefix is static, so it is put back even when an assertion above fails.
            OnlineSongSearcher.searchUrlPrefix = prefix;
        }
    }

    @Test
    public void musicVideoWithoutVideoFindsNoAddressThroughTheHiddenResolvers() {
        String id = "https://media.example/yt/watch/yt02";
        // All three lookups get the same watch address and must yield nothing: empty or null from
        // StreamSource, null from the alternate resolver and an empty string from the fallback.
        assertTrue(TextUtils.isEmpty(StreamSource.getVideoUrl(id)));
        assertNull(VideoUrlResolver.fetchAlternate(id));
        assertEquals("", FallbackUrlResolver.lookupFirstValue(id));
    }
}
