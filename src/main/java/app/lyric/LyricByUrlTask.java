/*
 * Fetches a lyric body over HTTP on a background thread and hands it to the lyric view when done.
 * Weak references let the view and its no-lyrics container be collected if the screen goes away
 * while the request runs.
 */
package app.lyric;

import android.text.TextUtils;
import android.view.View;

import java.lang.ref.WeakReference;

import app.device.AppUtils;
import me.wcy.lrcview.LrcView;
import okhttp3.Request;
import okhttp3.Response;
import task.BackgroundTask;

/** Loads a song's lyric from its address into the lyric view, then hides the no-lyrics view when it has lines. */
public class LyricByUrlTask extends BackgroundTask<String> {
    public final String source;
    public final WeakReference<LrcView> lrcViewRef;
    public final WeakReference<View> containerRef;

    public LyricByUrlTask(String source, WeakReference<LrcView> lrcViewRef, WeakReference<View> containerRef) {
        this.source = source;
        this.lrcViewRef = lrcViewRef;
        this.containerRef = containerRef;
    }

    @Override
    public String doInBackground() throws InterruptedException {
        try (Response response = AppUtils.getHttpClient().newCall(new Request.Builder().url(source).build()).execute()) {
            // A non-2xx status gives null; try-with-resources closes the response, and any
            // failure, including a malformed URL, also ends in null.
            return response.isSuccessful() ? response.body().string() : null;
        } catch (Throwable e) {
            e.getMessage();
            return null;
        }
    }

    @Override
    public void onPostExecute(String lyric) {
        LrcView lrcView = lrcViewRef.get();
        // A collected view means the screen is gone, so the result is dropped without touching the
        // container.
        if (lrcView == null) {
            return;
        }
        // Called for a null or empty result too, so what the view shows then depends on LrcView's
        // own handling.
        lrcView.loadLrc(lyric, null);
        View container = containerRef.get();
        // The container stays visible when the body is null or empty, so the no-lyrics notice
        // remains on screen.
        if (container != null && !TextUtils.isEmpty(lyric)) {
            container.setVisibility(View.GONE);
        }
    }
}
