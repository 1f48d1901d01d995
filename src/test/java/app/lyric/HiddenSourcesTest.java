package app.lyric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import core.music.app.lyric.ChannelTask;
import core.music.app.lyric.FallbackTask;

/** Sources whose address the code hides reach no server: each ends on its own error value, nothing is thrown. */
@RunWith(RobolectricTestRunner.class)
public class HiddenSourcesTest {

    @Test
    public void hiddenSourcesEndOnTheirErrorValues() throws Throwable {
        assertNull(LyricCache.searchSongs("Neon Rain", 1));
        assertEquals("", LyricCache.fetchLyric("1"));
        assertNull(SongListRemote.loadSongInfos("o"));
        assertNull(SongSearch.searchSongs(1, "o"));
        assertEquals(0, SongSearch.totalCount);
        assertNull(HomeDataSource.requestJson(HomeDataSource.baseUrl));
        assertNull(HomeDataSource.loadSheetPageSimple(20, 0));
        assertNull(OnlineSongSearcher.fetchSongList("o", 1));
    }

    @Test
    public void musicVideoWithoutVideoFindsNoAddressThroughTheHiddenResolvers() {
        String id = "https://media.example/yt/watch/yt02";
        assertTrue(TextUtils.isEmpty(StartupTask.getAlbumArtUrl(id)));
        assertNull(ChannelTask.fetchAlternate(id));
        assertEquals("", FallbackTask.lookupFirstValue(id));
    }
}
