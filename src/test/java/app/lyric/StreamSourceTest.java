/*
 * Exercises StreamSource searches and paging against the fixed catalogue under media.example. Song
 * search keeps its cursor in the static nextPage. Album and playlist searches instead return the
 * next Page with each batch in a Pair and take it back as the cursor. Further tests check that the
 * list parser drops an untitled entry, and that a listed song gets its audio URL through
 * PlayUrlFetcher. They also check that a video lookup gives a URL which ApiClient returns
 * unchanged.
 */
package app.lyric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.lzx.starrysky.SongInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.schabi.newpipe.extractor.Page;

import java.util.ArrayList;
import java.util.List;

import app.model.HomeSection;
import app.music.core.util.PlayUrlFetcher;

/** StreamSource, the NewPipe source, against the stand-in's catalogue, as their screens call them. */
@RunWith(RobolectricTestRunner.class)
public class StreamSourceTest {
    /**
     * The playlist address that several tests page through.
     */
    private static final String NIGHT_DRIVE = "https://media.example/yt/playlist/pl03";

    private static List<String> names(List<SongInfo> songs) {
        List<String> names = new ArrayList<>();
        for (SongInfo song : songs) {
            names.add(song.getSongName());
        }
        return names;
    }

    @Test
    public void songSearchPagesOnWithItsCursorUntilTheLastPage() {
        // nextPage is static and shared between calls, so it is cleared first so that the search
        // starts on the first page.
        StreamSource.nextPage = null;
        assertEquals(List.of("Copper Sky", "Hollow Pines", "Tin Roof Waltz", "Paper Moon"),
                names(StreamSource.searchSongsPaged("o")));
        // A non-null cursor means another page follows, and the next call continues from it.
        assertNotNull(StreamSource.nextPage);
        // the second page holds one song and a playlist, which the song search leaves out
        assertEquals(List.of("Pines at Dusk"), names(StreamSource.searchSongsPaged("o")));
        // The cursor is null again once the last page has been read.
        assertNull(StreamSource.nextPage);
    }

    @Test
    public void aListEntryWithoutATitleIsSkippedAndTheListStillParses() throws Exception {
        // the path to the list, each hidden key being "" here; its one entry has no title
        String json = "[{\"\":{\"\":{\"\":[{}]}}}]";
        // Wraps the list from the inside out: reversing the steps makes the first character the
        // outermost layer. Each o puts the text in an object under an empty key, and each a puts
        // it in an array. For example, the steps "ao" would turn json into [{"":json}].
        for (char step : new StringBuilder("oooaooooaooaoo").reverse().toString().toCharArray()) {
            json = step == 'o' ? "{\"\":" + json + "}" : "[" + json + "]";
        }
        // Parsing must succeed and give zero songs, so the untitled entry is dropped without
        // failing the whole list.
        assertEquals(0, StreamSource.parseSongList(com.grack.nanojson.JsonParser.object().from(json)).size());
    }

    @Test
    public void albumSearchPagesOnToTheAlbums() throws Throwable {
        List<HomeSection> albums = new ArrayList<>();
        int pages = 0;
        Page cursor = null;
        // Requests pages until the returned Page is null; the null cursor on the first call starts
        // the search.
        do {
            Pair<Page, ArrayList<HomeSection>> page = StreamSource.searchAlbums("e", cursor);
            albums.addAll(page.second);
            cursor = page.first;
            pages++;
        } while (cursor != null);
        // Three requests yield three albums in total.
        assertEquals(3, pages);
        assertEquals(3, albums.size());
        // The third album's description holds the list's name, its title holds the list's address
        // and songCount holds the number of songs.
        assertEquals("Night Drive Mix", albums.get(2).description);
        assertEquals(NIGHT_DRIVE, albums.get(2).title);
        assertEquals(6, albums.get(2).songCount);
    }

    @Test
    public void playlistSongsComeInPagesWithoutLiveStreams() throws Throwable {
        // A playlist address goes in as the query, and a null cursor asks for its first page.
        Pair<Page, ArrayList<SongInfo>> first = StreamSource.searchSongs(NIGHT_DRIVE, null);
        assertEquals(List.of("Neon Rain", "Late Train Home", "Morning Light", "Summer Static"), names(first.second));
        SongInfo song = first.second.get(0);
        assertEquals("https://media.example/yt/watch/yt03", song.getSongId());
        assertEquals("Kite Pilots", song.getArtist());
        assertEquals("https://media.example/yt/thumb/yt03.jpg", song.getSongCover());
        // Passing the first Pair's Page continues the same playlist.
        Pair<Page, ArrayList<SongInfo>> second = StreamSource.searchSongs(NIGHT_DRIVE, first.first);
        assertEquals(List.of("Northern Lines"), names(second.second));
        // A null Page marks the last batch.
        assertNull(second.first);
    }

    @Test
    public void aListedSongGetsItsAudioAsPlayUrl() throws Throwable {
        // The second song on the first page of pl01.
        SongInfo song = StreamSource.searchSongs("pl01", null).second.get(1);
        // fetch reports success and fills in the song's URL.
        assertTrue(PlayUrlFetcher.fetch(RuntimeEnvironment.getApplication(), song, false));
        assertEquals("https://media.example/stream/yt04.m4a", song.getSongUrl());
    }

    @Test
    public void musicVideoPlaysItsSecondVideoStream() throws Throwable {
        SongInfo song = StreamSource.searchSongs(NIGHT_DRIVE, null).second.get(1);
        // The video lookup takes the song's page URL, not its id.
        String url = StreamSource.getVideoUrl(song.getPageUrl());
        assertEquals("https://media.example/stream/yt08-720p.mp4", url);
        // getPlayUrl hands a URL of this form back unchanged.
        assertEquals(url, ApiClient.getInstance(RuntimeEnvironment.getApplication()).getPlayUrl(url));
    }
}
