/*
 * Runs SongFileHelper.download against a local HTTP server. The first response stalls after 100
 * bytes so the test can see the download listed in DownloadDao. It is then released, and ApiClient
 * must list a local MV song whose file matches byte for byte. The second URL answers 404, after
 * which no download row, no extra song and no file may remain. Latches pass the hand-offs between
 * the server threads and the test thread.
 */
package app.lyric;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lzx.starrysky.SongInfo;
import com.selvovio.musicplayer.App;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.db.DownloadDao;

/** A download (what the download buttons start): a Downloading row while the file comes, then a Downloaded song. */
@RunWith(RobolectricTestRunner.class)
public class SongFileHelperTest {

    /**
     * Polls up to 100 times at 50 ms, about five seconds, then asserts once more so a condition
     * that never holds fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void downloadIsListedInProgressThenDoneAndAFailedOneLeavesNothing() throws Exception {
        // The file is compared byte for byte with this array, so only its length and exact copy
        // matter.
        byte[] video = new byte[20000];
        CountDownLatch rest = new CountDownLatch(1);
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.createContext("/stream/mv1.mp4", exchange -> {
            // Announces all 20000 bytes up front but sends only the first 100 and flushes, which
            // leaves the download in progress.
            exchange.sendResponseHeaders(200, video.length);
            exchange.getResponseBody().write(video, 0, 100);
            exchange.getResponseBody().flush();
            try {
                // Holds this handler until the test has seen the in-progress row; an interrupt
                // just ends the wait and the rest is sent.
                rest.await();
            } catch (InterruptedException ignored) {
            }
            exchange.getResponseBody().write(video, 100, video.length - 100);
            exchange.close();
        });
        CountDownLatch refused = new CountDownLatch(1);
        host.createContext("/stream/mv2.mp4", exchange -> {
            // A length of -1 means no body; counting down after close tells the test the refusal
            // was sent.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            refused.countDown();
        });
        host.start();
        String stream = "http://127.0.0.1:" + host.getAddress().getPort() + "/stream/";
        try {
            SongInfo song = new SongInfo();
            song.setSongId("mv1");
            song.setSongName("Late Train Home");
            song.setMv(true);
            song.setDownloadUrl(stream + "mv1.mp4");
            SongFileHelper.download(song);
            // Exactly one row while the body is stalled shows the download is recorded before its
            // file is complete.
            waitFor(() -> DownloadDao.queryAll().size() == 1);
            rest.countDown();
            // The row leaves the table once the file is done, and only then is the song expected
            // in the local list.
            waitFor(() -> DownloadDao.queryAll().isEmpty());
            SongInfo done = ApiClient.querySongs(App.appContext).get(0);
            assertEquals("Late Train Home", done.getSongName());
            assertTrue(done.isLocal() && done.isMv());
            assertArrayEquals(video, Files.readAllBytes(new File(done.getSongUrl()).toPath()));

            // The same SongInfo is reused with a new id, name and URL, so it is still marked as an
            // MV.
            song.setSongId("mv2");
            song.setSongName("Missing");
            song.setDownloadUrl(stream + "mv2.mp4");
            SongFileHelper.download(song);
            // Waiting until the 404 was served keeps the empty-table check below from passing
            // before the download even started.
            assertTrue(refused.await(5, TimeUnit.SECONDS));
            waitFor(() -> DownloadDao.queryAll().isEmpty());
            // Still only the first song: the failed download added none.
            assertEquals(1, ApiClient.querySongs(App.appContext).size());
            assertFalse(new File(LyricCache.cacheDir, "Missing.mp4").exists());
        } finally {
            // A delay of 0 stops the server at once, even if an assertion failed with the first
            // handler still waiting.
            host.stop(0);
        }
    }
}
