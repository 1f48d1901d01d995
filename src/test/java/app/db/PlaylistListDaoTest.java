/*
 * Round-trips playlists through the content provider. Playlists are created by name with the
 * name's hash as id, and songs are added with ApiClient.addToPlaylist. queryPlaylistLists must
 * return each playlist with only its own songs and every field intact, and must drop a playlist
 * once its row is deleted.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.lzx.starrysky.SongInfo;
import com.selvovio.musicplayer.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.device.UserPlaylist;
import app.lyric.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class PlaylistListDaoTest {

    /**
     * Every field is derived from id, so after the round trip each one can be matched to the song
     * it came from.
     */
    static SongInfo song(String id, String title) {
        SongInfo song = new SongInfo();
        song.setSongId(id);
        song.setSongName(title);
        song.setArtist("artist " + id);
        song.setSongCover("https://img.example/" + id + ".jpg");
        song.setType("type");
        song.setPageUrl("https://page.example/" + id);
        return song;
    }

    /** Creates a playlist as CreatePlaylistDialog does (id = the name's hash) unless one has that name. */
    static boolean create(String name) {
        ContentResolver resolver = App.appContext.getContentResolver();
        // The lookup by name is what blocks duplicates: a repeated name would hash to the same id.
        Cursor cursor = resolver.query(PlaylistListsTable.CONTENT_URI, null, "name=?", new String[]{name}, null);
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        if (!exists) {
            ContentValues values = new ContentValues(2);
            // Stored as the string form of hashCode, which is why the calls below pass
            // String.valueOf of the name's hash as the playlist id.
            values.put("id", String.valueOf(name.hashCode()));
            values.put("name", name);
            resolver.insert(PlaylistListsTable.CONTENT_URI, values);
        }
        return !exists;
    }

    @Test
    public void createAddListAndDeletePlaylists() {
        assertTrue(create("Road"));
        assertTrue(create("Gym"));
        assertEquals("an existing name is found, so no second playlist", false, create("Road"));

        SongInfo mv = song("s2", "Second");
        mv.setMv(true);
        // Songs reach a playlist through that same hash string; the second Road song is flagged as
        // a music video.
        ApiClient.addToPlaylist(song("s1", "First"), String.valueOf("Road".hashCode()));
        ApiClient.addToPlaylist(mv, String.valueOf("Road".hashCode()));
        ApiClient.addToPlaylist(song("s3", "Third"), String.valueOf("Gym".hashCode()));

        ArrayList<UserPlaylist> playlists = PlaylistListDao.queryPlaylistLists();
        assertEquals(2, playlists.size());
        // Road was created first and comes back first.
        UserPlaylist road = playlists.get(0);
        assertEquals("Road", road.name);
        assertEquals(String.valueOf("Road".hashCode()), road.id);
        assertEquals("only its own songs, in the order added", 2, road.songs.size());
        SongInfo first = road.songs.get(0);
        assertEquals("s1", first.getSongId());
        assertEquals("First", first.getSongName());
        assertEquals("artist s1", first.getArtist());
        assertEquals("https://img.example/s1.jpg", first.getSongCover());
        assertEquals("https://page.example/s1", first.getPageUrl());
        assertEquals(false, first.isMv());
        assertEquals(true, road.songs.get(1).isMv());
        assertEquals("Third", playlists.get(1).songs.get(0).getSongName());

        // Deleting the playlist row by its id is enough for queryPlaylistLists to stop returning
        // it.
        App.appContext.getContentResolver().delete(PlaylistListsTable.CONTENT_URI, "id = ?", new String[]{road.id});
        playlists = PlaylistListDao.queryPlaylistLists();
        assertEquals(1, playlists.size());
        assertEquals("Gym", playlists.get(0).name);
    }
}
