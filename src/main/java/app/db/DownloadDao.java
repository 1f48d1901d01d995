/*
 * Reads and writes download records through the app's content resolver at
 * DownloadingTable.CONTENT_URI, mapping each row to a DownloadInfo. queryAll returns the rows
 * newest _id first, and deleteById removes rows by song id. fillValues loads one record into a
 * static shared ContentValues for a caller to pass on. The column names here must match the ones
 * DownloadingTable declares.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.selvovio.musicplayer.App;

import app.model.DownloadInfo;

import java.util.ArrayList;

public class DownloadDao {

    /**
     * One static buffer reused by every fillValues call, so a caller must finish using it before
     * the next fill clears it.
     */
    public static volatile ContentValues contentValues = new ContentValues();

    /**
     * Returns a possibly empty list in descending _id order, or null when the resolver gives no
     * cursor or any step throws, so callers must treat null apart from empty.
     */
    public static ArrayList<DownloadInfo> queryAll() {
        try {
            final Cursor cursor = App.appContext.getContentResolver().query(
                DownloadingTable.CONTENT_URI, null, null,
                null, "_id desc");
            if (cursor != null) {
                ArrayList<DownloadInfo> downloadInfos = new ArrayList<>();
                while (cursor.moveToNext()) {
                    DownloadInfo downloadInfo = new DownloadInfo();
                    // getColumnIndexOrThrow throws if a column is missing, and the catch below
                    // turns that into a null result.
                    downloadInfo.complete = cursor.getLong(cursor.getColumnIndexOrThrow(
                            "complete"));
                    // The id column holds the song id, not the row's _id.
                    downloadInfo.songId = cursor.getInt(cursor.getColumnIndexOrThrow(
                            "id"));
                    downloadInfo.speed = cursor.getInt(cursor.getColumnIndexOrThrow(
                            "speed"));
                    downloadInfo.total = cursor.getLong(cursor.getColumnIndexOrThrow(
                            "total"));
                    downloadInfo.image = cursor.getString(cursor.getColumnIndexOrThrow(
                            "image"));
                    downloadInfo.status = cursor.getInt(cursor.getColumnIndexOrThrow(
                            "status"));
                    downloadInfo.artistName = cursor.getString(cursor.getColumnIndexOrThrow(
                            "artistName"));
                    downloadInfo.albumName = cursor.getString(cursor.getColumnIndexOrThrow(
                            "albumName"));
                    // Stored as an int flag, which the DownloadInfo constructor sets to 1 or 0
                    // from a boolean.
                    downloadInfo.isMv = cursor.getInt(cursor.getColumnIndexOrThrow(
                            "is_mv"));
                    downloadInfo.musicType = cursor.getString(cursor.getColumnIndexOrThrow(
                            "music_type"));
                    downloadInfo.path = cursor.getString(cursor.getColumnIndexOrThrow(
                            "path"));
                    downloadInfo.title = cursor.getString(cursor.getColumnIndexOrThrow(
                            "title"));
                    downloadInfo.ymusicUrl = cursor.getString(cursor.getColumnIndexOrThrow(
                            "ymusicUrl"));
                    downloadInfo.downloadUrl = cursor.getString(cursor.getColumnIndexOrThrow(
                            "download_url"));
                    downloadInfos.add(downloadInfo);
                }
                cursor.close();
                return downloadInfos;
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return null;
    }

    /**
     * Deletes every downloading row whose id equals songId, passed as a bound argument; any
     * failure is swallowed.
     */
    public static void deleteById(int songId) {
        try {
            App.appContext.getContentResolver().delete(DownloadingTable.CONTENT_URI,
                    "id = ?", new String[]{String.valueOf(songId)});
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    /**
     * Writes the same 14 column names that queryAll reads back, so a record that is stored and
     * then queried keeps its field values.
     */
    public static void fillValues(DownloadInfo downloadInfo) {
        // Clearing first drops keys left over from the previous fill.
        contentValues.clear();
        contentValues.put("albumName", downloadInfo.albumName);
        contentValues.put("artistName", downloadInfo.artistName);
        contentValues.put("id", downloadInfo.songId);
        contentValues.put("speed", downloadInfo.speed);
        contentValues.put("total", downloadInfo.total);
        contentValues.put("image", downloadInfo.image);
        contentValues.put("status", downloadInfo.status);
        contentValues.put("complete", downloadInfo.complete);
        contentValues.put("path", downloadInfo.path);
        contentValues.put("title", downloadInfo.title);
        contentValues.put("is_mv", downloadInfo.isMv);
        contentValues.put("music_type", downloadInfo.musicType);
        contentValues.put("ymusicUrl", downloadInfo.ymusicUrl);
        contentValues.put("download_url", downloadInfo.downloadUrl);
    }
}
