/*
 * Schema for the Downloaded table behind its content URI, given as column names with SQL types.
 * Unlike DownloadingTable, id is text here and the page URL column is named y_music_url rather
 * than ymusicUrl.
 */
package app.db;

import android.net.Uri;

import java.util.Map;

public class DownloadedTable extends BaseTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.mp3player.db.audioplayer/Downloaded");

    @Override
    public String getTableName() {
        return "Downloaded";
    }

    @Override
    public void fillColumns(Map<String, String> columns) {
        columns.put("id", "text");
        columns.put("path", "text");
        columns.put("title", "text");
        columns.put("image", "text");
        columns.put("artistName", "text");
        columns.put("albumName", "text");
        columns.put("new", "int");
        // is_mv falls back to 0 when an insert leaves it out.
        columns.put("is_mv", "int default 0");
        columns.put("music_type", "text");
        columns.put("y_music_url", "text");

    }
}
