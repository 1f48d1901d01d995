/*
 * Schema for the history table, holding a text name and an int time in each row, exposed at its
 * content URI.
 */
package app.db;

import android.net.Uri;

import java.util.Map;

public class HistoryTable extends BaseTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.mp3player.db.audioplayer/history");

    @Override
    public String getTableName() {
        return "history";
    }

    @Override
    public void fillColumns(Map<String, String> columns) {
        columns.put("name", "text");
        columns.put("time", "int");
    }
}
