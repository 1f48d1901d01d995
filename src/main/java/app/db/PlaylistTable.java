/*
 * Schema for the playlist table of song entries, where each row carries a playlist_id along with
 * the track details and URLs. Every column is text except the int is_mv.
 */
package app.db;

import android.net.Uri;

import java.util.Map;

public class PlaylistTable extends BaseTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.mp3player.db.audioplayer/playlist");

    @Override
    public void fillColumns(Map<String, String> columns) {
        columns.put("album", "text");
        columns.put("song_url", "text");
        columns.put("id", "text");
        columns.put("album_id", "text");
        columns.put("track_number", "text");
        columns.put("title", "text");
        columns.put("playlist_id", "text");
        columns.put("artist_id", "text");
        columns.put("type", "text");
        columns.put("cover", "text");
        columns.put("artist", "text");
        columns.put("y_url", "text");
        // An int flag in the same style as DownloadInfo.isMv, unlike the other columns here, which
        // are all text.
        columns.put("is_mv", "int");
    }

    @Override
    public String getTableName() {
        return "playlist";
    }
}
