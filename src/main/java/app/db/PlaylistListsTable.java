/*
 * Schema for the playlistlists table, with one row per user playlist holding a text id and a name;
 * PlaylistListDao reads it.
 */
package app.db;

import android.net.Uri;

import java.util.Map;

public class PlaylistListsTable extends BaseTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.mp3player.db.audioplayer/playlistlists");

    @Override
    public String getTableName() {
        return "playlistlists";
    }

    @Override
    public void fillColumns(Map<String, String> columns) {
        columns.put("id", "text");
        columns.put("name", "text");
    }
}
