/*
 * Bridges the screens to the app's content provider tables and to Android's runtime permissions.
 * The query methods read the playlist, downloaded and history tables through a ContentResolver and
 * map each row into a SongInfo or SearchHistoryItem column by column, while addToPlaylist writes
 * the matching playlist columns back. The permission methods pick the storage permission by API
 * level, check it with ContextCompat and ask only for what is still missing; the answer arrives in
 * the activity's own result callback under the request code passed in. A lazily created singleton
 * carries the one instance method, getPlayUrl.
 */
package app.lyric;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lzx.starrysky.SongInfo;
import com.selvovio.musicplayer.App;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import app.db.DownloadedTable;
import app.db.HistoryTable;
import app.db.PlaylistTable;
import app.device.SearchHistoryItem;
import app.player.DownloadsChangedEvent;

public class ApiClient {

    /** The songs of a user playlist (playlist rows with that playlist_id), in the order they were added. */
    public static ArrayList<SongInfo> getPlaylistSongs(String playlistId) {
        ArrayList<SongInfo> songs = new ArrayList<>();
        // The playlist id goes in as a bound selection argument rather than into the where text,
        // and ordering by _id returns rows in the order addToPlaylist inserted them.
        Cursor cursor = App.appContext.getContentResolver().query(PlaylistTable.CONTENT_URI, null,
                "playlist_id = ?", new String[]{playlistId}, "_id");
        // ContentResolver.query can return null, for example when no provider answers the URI; the
        // method then returns an empty list, never null.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                SongInfo song = new SongInfo();
                // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent,
                // so the playlist table must have every column read here or the whole call fails.
                song.setSongId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                song.setSongName(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                song.setArtist(cursor.getString(cursor.getColumnIndexOrThrow("artist")));
                song.setAlbumName(cursor.getString(cursor.getColumnIndexOrThrow("album")));
                song.setSongCover(cursor.getString(cursor.getColumnIndexOrThrow("cover")));
                song.setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
                song.setSongUrl(cursor.getString(cursor.getColumnIndexOrThrow("song_url")));
                song.setPageUrl(cursor.getString(cursor.getColumnIndexOrThrow("y_url")));
                // is_mv is an integer flag and only the value 1 counts as true; 0 or any other
                // number gives false.
                song.setMv(cursor.getInt(cursor.getColumnIndexOrThrow("is_mv")) == 1);
                songs.add(song);
            }
            cursor.close();
        }
        return songs;
    }

    /** Adds the song at the end of the user playlist with that id. */
    public static void addToPlaylist(SongInfo song, String playlistId) {
        // The keys are the playlist table's column names and must match the ones getPlaylistSongs
        // reads back.
        ContentValues values = new ContentValues();
        values.put("playlist_id", playlistId);
        values.put("id", song.getSongId());
        values.put("title", song.getSongName());
        values.put("artist", song.getArtist());
        values.put("album", song.getAlbumName());
        values.put("album_id", song.getAlbumId());
        values.put("cover", song.getSongCover());
        values.put("type", song.getType());
        values.put("song_url", song.getSongUrl());
        values.put("y_url", song.getPageUrl());
        // Stored as 1 or 0 so the == 1 test in getPlaylistSongs reads the flag back unchanged.
        values.put("is_mv", song.isMv() ? 1 : 0);
        // No position is written; the song lands at the end because the reader sorts by _id.
        App.appContext.getContentResolver().insert(PlaylistTable.CONTENT_URI, values);
    }

    /** The downloaded songs (Downloaded rows), newest first; each plays from its local path. */
    public static ArrayList<SongInfo> querySongs(Context context) {
        ArrayList<SongInfo> songs = new ArrayList<>();
        // Sorting by _id descending puts the last inserted row first, which is how newest first is
        // obtained.
        Cursor cursor = context.getContentResolver().query(DownloadedTable.CONTENT_URI, null, null, null, "_id desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                SongInfo song = new SongInfo();
                song.setSongId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                song.setSongName(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                // The path column becomes the song URL, so playback opens the local file that
                // SongFileHelper wrote.
                song.setSongUrl(cursor.getString(cursor.getColumnIndexOrThrow("path")));
                song.setArtist(cursor.getString(cursor.getColumnIndexOrThrow("artistName")));
                song.setAlbumName(cursor.getString(cursor.getColumnIndexOrThrow("albumName")));
                song.setSongCover(cursor.getString(cursor.getColumnIndexOrThrow("image")));
                // Downloaded rows use their own column names (artistName, music_type, y_music_url,
                // image), matching what SongFileHelper inserts, not the playlist table's names.
                song.setType(cursor.getString(cursor.getColumnIndexOrThrow("music_type")));
                song.setPageUrl(cursor.getString(cursor.getColumnIndexOrThrow("y_music_url")));
                song.setMv(cursor.getInt(cursor.getColumnIndexOrThrow("is_mv")) == 1);
                songs.add(song);
            }
            cursor.close();
        }
        return songs;
    }

    /** The searched keywords (history rows), the latest search first. */
    public static ArrayList<SearchHistoryItem> getSearchHistory() {
        ArrayList<SearchHistoryItem> history = new ArrayList<>();
        // Ordering by the time column descending puts the most recent search first.
        Cursor cursor = App.appContext.getContentResolver().query(HistoryTable.CONTENT_URI, null, null, null, "time desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                SearchHistoryItem item = new SearchHistoryItem();
                // Only the name column is copied; time serves just for the ordering.
                item.value = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                history.add(item);
            }
            cursor.close();
        }
        return history;
    }

    /**
     * Called once a download of the song (name, type) has been handed to SongFileHelper: tells the
     * screens (DownloadsChangedEvent: the downloads badge, the downloads menu item, the library tab's reload).
     */
    public static void recordDownload(String name, String type) {
        // Posts a fresh event on the default bus, so every subscriber registered at that moment is
        // told; one not registered yet misses it.
        EventBus.getDefault().post(new DownloadsChangedEvent());
    }

    /** Nothing signs a user in: a download is allowed once the storage permission requestPermission asks for is granted. */
    public static boolean canDownload(Context context) {
        // From API 33 (TIRAMISU) Android grants media access per type, so the audio permission is
        // the one checked there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return granted(context, Manifest.permission.READ_MEDIA_AUDIO);
        }
        // Below API 33 only the write permission decides the result.
        return granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The visualizer reads the output through the microphone permission requestPermissionSecondary asks for. */
    public static boolean isVisualizerAllowed(Context context) {
        // No API-level branch is needed because RECORD_AUDIO is the same permission on every
        // version.
        return granted(context, Manifest.permission.RECORD_AUDIO);
    }

    private static boolean granted(Context context, String permission) {
        // Any result other than PERMISSION_GRANTED, including a denial, gives false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for the storage permission the manifest declares (audio files on Android 13 and later). */
    public static void requestPermission(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and later only the audio media permission is asked for.
            request(activity, requestCode, Manifest.permission.READ_MEDIA_AUDIO);
        } else {
            // Older versions ask for read and write together; request drops whichever is already
            // granted, so a user holding one is asked only for the other.
            request(activity, requestCode, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /** Asks for the microphone permission the player's visualizer needs. */
    public static void requestPermissionSecondary(Activity activity, int requestCode) {
        // Shares the request helper with the storage path, so callers tell the answers apart only
        // by the request code they pass.
        request(activity, requestCode, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Forwards to requestPermission, the storage request, with the same request code.
     */
    public static void requestPermissions(Activity activity, int requestCode) {
        requestPermission(activity, requestCode);
    }

    /**
     * Asks only for the microphone permission, by forwarding to requestPermissionSecondary.
     */
    public static void checkPermissions(Activity activity, int requestCode) {
        requestPermissionSecondary(activity, requestCode);
    }

    /** Requests those of the permissions that are not granted yet, if any. */
    private static void request(Activity activity, int requestCode, String... permissions) {
        // Filtering first keeps the system dialog from asking again for a permission that is
        // already held.
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When everything is held no request is made at all, so the activity's result callback
        // never runs for this request code.
        if (!missing.isEmpty()) {
            // Passing an empty array lets toArray allocate one of the right size.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    /**
     * Created lazily by getInstance; the context passed there is not stored.
     */
    private static ApiClient instance;

    public static synchronized ApiClient getInstance(android.content.Context context) {
        // The synchronized static method makes the null check and the creation one step, so two
        // threads cannot each create an instance.
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /** The address the video players open for a resolved stream: the stream's own address, nothing in between. */
    public String getPlayUrl(String url) {
        // Returns its argument unchanged, null included.
        return url;
    }

    /** Reads an HTML page into its document. */
    public static org.jsoup.nodes.Element parseHtml(String html) {
        // Jsoup.parse is lenient: malformed HTML still yields a document, with missing html, head
        // and body elements supplied.
        return org.jsoup.Jsoup.parse(html);
    }
}
