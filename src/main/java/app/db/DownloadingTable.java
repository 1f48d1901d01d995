/*
 * Schema for the Downloading table that DownloadDao reads and writes, with progress columns
 * alongside the track details. Each column name must match a key used in DownloadDao.fillValues
 * and queryAll. Renaming one here makes getColumnIndexOrThrow fail there.
 */
package app.db;

import android.net.Uri;

import java.util.Map;

public class DownloadingTable extends BaseTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.mp3player.db.audioplayer/Downloading");

    @Override
    public String getTableName() {
        return "Downloading";
    }

    @Override
    public void fillColumns(Map<String, String> columns) {
        columns.put("id", "int");
        columns.put("path", "text");
        columns.put("title", "text");
        columns.put("image", "text");
        columns.put("artistName", "text");
        columns.put("albumName", "text");
        columns.put("music_type", "text");
        columns.put("is_mv", "int");
        // complete and total receive the long fields of DownloadInfo, and SQLite int columns hold
        // 64-bit values.
        columns.put("complete", "int");
        columns.put("total", "int");
        columns.put("status", "int");
        columns.put("speed", "int");
        columns.put("ymusicUrl", "text");
        columns.put("download_url", "text");
    }
}
