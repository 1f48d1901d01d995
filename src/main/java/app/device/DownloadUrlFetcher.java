/*
 * Asks StreamSource for the song's stream by the song's id, passing refresh through, and stores
 * the result as the download URL. The song is changed only when a URL comes back.
 */
package app.device;

import android.content.Context;
import android.text.TextUtils;

import com.lzx.starrysky.SongInfo;

import app.lyric.StreamSource;

/** Finds the file a song is downloaded from: its stream (audio, else video) becomes the song's download URL. */
public class DownloadUrlFetcher {

    /** @return false when the song has no stream; a failed lookup is thrown on. */
    public static boolean fetch(Context context, SongInfo song, boolean refresh) throws Throwable {
        String url = StreamSource.getSongUrl(song.getSongId(), refresh);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        song.setDownloadUrl(url);
        return true;
    }
}
