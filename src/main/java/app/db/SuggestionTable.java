/*
 * Schema for the suggesion table with a single text column. It also overrides getContentUri to
 * return its own URI. The table name and the URI path share that spelling, so they must change
 * together.
 */
package app.db;

import android.net.Uri;

import java.util.Map;

public class SuggestionTable extends BaseTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.mp3player.db.audioplayer/suggesion");

    @Override
    public String getTableName() {
        return "suggesion";
    }

    @Override
    public Uri getContentUri() {
        return CONTENT_URI;
    }

    @Override
    public void fillColumns(Map<String, String> columns) {
        columns.put("suggestion", "text");
    }
}
