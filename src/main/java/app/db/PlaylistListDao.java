package app.db;

import android.database.Cursor;

import com.selvovio.musicplayer.App;

import app.lyric.ApiClient;

import java.util.ArrayList;

public class PlaylistListDao {
    
    public static ArrayList<app.device.SearchResult> queryPlaylistLists() {
        final ArrayList<app.device.SearchResult> results = new ArrayList<>();
        try {
            final Cursor cursor = App.appContext.getContentResolver().query(
                    PlaylistListsTable.CONTENT_URI, null, null,
                    null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    final app.device.SearchResult playlist = new app.device.SearchResult();
                    playlist.keyword = cursor.getString(cursor.getColumnIndexOrThrow(
                            "id"));
                    playlist.artist = cursor.getString(cursor.getColumnIndexOrThrow(
                            "name"));
                    playlist.songs = ApiClient.getPlaylistSongs(playlist.keyword);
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
