/*
 * Reuses LyricByUrlTask's result handling but takes the lyric from LyricCache.fetchLyric, passing
 * the song id in the field the parent reads as an address.
 */
package app.lyric;

import android.view.View;

import java.lang.ref.WeakReference;

import me.wcy.lrcview.LrcView;

/** Loads the lyric of the song with the given id from the lyric service. */
public class LyricByTitleTask extends LyricByUrlTask {

    public LyricByTitleTask(String songId, WeakReference<LrcView> lrcViewRef, WeakReference<View> containerRef) {
        super(songId, lrcViewRef, containerRef);
    }

    @Override
    public String doInBackground() {
        return LyricCache.fetchLyric(source);
    }
}
