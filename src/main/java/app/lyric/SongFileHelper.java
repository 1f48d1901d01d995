/*
 * Runs each download as a job on ThreadUtils' background thread. The job picks the file name,
 * records a Downloading row through DownloadDao, streams the body to disk with progress updates at
 * most once a second, and then inserts the Downloaded row. The finally block removes the
 * Downloading row on success and failure alike.
 */
package app.lyric;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.lzx.starrysky.SongInfo;
import com.selvovio.musicplayer.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.db.DownloadDao;
import app.db.DownloadedTable;
import app.db.DownloadingTable;
import app.device.AppUtils;
import app.model.DownloadInfo;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import task.ThreadUtils;

/**
 * Downloads a song's file (its download URL) into the app's folder on shared storage, in the background. While the
 * bytes come in, a Downloading row shows how far it got; a complete file gives way to a Downloaded row (new = 1) with
 * its path. A failed download leaves neither row nor file.
 */
public class SongFileHelper {

    public static void download(final SongInfo song) {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                String url = song.getDownloadUrl();
                // MimeTypeMap takes the extension from the URL's last path segment; when it finds
                // none the file gets no extension.
                String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                // Characters not allowed in file names become underscores: "AC/DC: Live?" becomes
                // "AC_DC_ Live_".
                File file = new File(LyricCache.cacheDir, song.getSongName().replaceAll("[\\\\/:*?\"<>|]", "_")
                        + (TextUtils.isEmpty(extension) ? "" : "." + extension));
                // The Downloading row is keyed by the song id's hashCode, the same key deleteById
                // uses in the finally block.
                DownloadInfo info = new DownloadInfo(song, file.getPath(), song.isMv(), song.getSongId().hashCode());
                String[] row = {String.valueOf(info.songId)};
                ContentResolver resolver = App.appContext.getContentResolver();
                // DownloadDao.contentValues is a shared static that fillValues fills, so filling
                // and inserting stay under the class lock to stop another download overwriting it
                // in between.
                synchronized (DownloadDao.class) {
                    DownloadDao.fillValues(info);
                    resolver.insert(DownloadingTable.CONTENT_URI, DownloadDao.contentValues);
                }
                try (Response response = AppUtils.getHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    // A non-2xx status becomes an exception so the catch below deletes the file
                    // like any other failure.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    ResponseBody body = response.body();
                    // contentLength is -1 when the server sends no length, and that -1 is what the
                    // progress rows then carry as total.
                    info.total = body.contentLength();
                    // mkdirs does nothing when the folder exists; its result is not checked, so a
                    // failure shows up as FileOutputStream throwing.
                    file.getParentFile().mkdirs();
                    long start = SystemClock.elapsedRealtime();
                    long shown = start;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                            out.write(buffer, 0, n);
                            info.complete += n;
                            long now = SystemClock.elapsedRealtime();
                            // Throttled to one provider update a second instead of one per 8 KB
                            // buffer.
                            if (now - shown >= 1000) {
                                shown = now;
                                ContentValues progress = new ContentValues();
                                progress.put("complete", info.complete);
                                progress.put("total", info.total);
                                // Average bytes per second since the start: 3,000,000 bytes after
                                // 2,000 ms gives 1,500,000. now - start is at least 1000 here, so
                                // it never divides by zero.
                                progress.put("speed", (int) (info.complete * 1000 / (now - start)));
                                resolver.update(DownloadingTable.CONTENT_URI, progress, "id = ?", row);
                            }
                        }
                    }
                    ContentValues done = new ContentValues();
                    done.put("id", song.getSongId());
                    done.put("path", info.path);
                    done.put("title", info.title);
                    done.put("image", info.image);
                    done.put("artistName", info.artistName);
                    done.put("albumName", info.albumName);
                    done.put("new", 1);
                    done.put("is_mv", info.isMv);
                    done.put("music_type", info.musicType);
                    done.put("y_music_url", info.ymusicUrl);
                    // Inserted only after the streams close without error, so a Downloaded row
                    // always points at a fully written file.
                    resolver.insert(DownloadedTable.CONTENT_URI, done);
                } catch (Throwable e) {
                    e.printStackTrace();
                    file.delete();
                } finally {
                    // Runs on every path, so the progress row never outlives the job; on success
                    // it goes after the Downloaded row exists.
                    DownloadDao.deleteById(info.songId);
                }
            }
        });
    }
}
