/*
 * Looks up a song's stream URL by its id through StreamSource and stores it on the SongInfo only
 * when one comes back.
 */
package app.music.core.util;

import android.content.Context;
import android.text.TextUtils;

import com.lzx.starrysky.SongInfo;

import app.lyric.StreamSource;

/** Finds the play URL of a song that has none and sets it on the song. */
public class PlayUrlFetcher {

    /**
     * @return false when no URL was found; an interruption (InterruptedIOException, InterruptedException) is thrown on
     */
    public static boolean fetch(Context context, SongInfo info, boolean refresh) throws Throwable {
        String url = StreamSource.getSongUrl(info.getSongId(), refresh);
        // A null or empty URL leaves the song's current URL untouched and returns false.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        info.setSongUrl(url);
        return true;
    }
}
