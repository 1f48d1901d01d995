/*
 * Loads every user playlist from PlaylistListsTable through the content resolver. It fills each
 * playlist's songs with ApiClient.getPlaylistSongs, making one call per row.
 */
package app.db;

import android.database.Cursor;

import com.selvovio.musicplayer.App;

import app.lyric.ApiClient;

import java.util.ArrayList;

public class PlaylistListDao {
    
    public static ArrayList<app.device.UserPlaylist> queryPlaylistLists() {
        // The returned list is never null; if an error occurs, it keeps the playlists read before
        // the error.
        final ArrayList<app.device.UserPlaylist> results = new ArrayList<>();
        try {
            final Cursor cursor = App.appContext.getContentResolver().query(
                    PlaylistListsTable.CONTENT_URI, null, null,
                    null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    final app.device.UserPlaylist playlist = new app.device.UserPlaylist();
                    playlist.id = cursor.getString(cursor.getColumnIndexOrThrow(
                            "id"));
                    playlist.name = cursor.getString(cursor.getColumnIndexOrThrow(
                            "name"));
                    // Runs once for each row while the cursor is still open.
                    playlist.songs = ApiClient.getPlaylistSongs(playlist.id);
                    results.add(playlist);
                }
                cursor.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return results;
    }
    
}
