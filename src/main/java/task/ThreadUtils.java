/*
 * Centralises thread hops. A static main-thread Handler takes UI posts, a lazily started single
 * HandlerThread takes ordered background work, and the shared executor from AppUtils takes pooled
 * work and BackgroundTask. Owner-aware posts check, at the moment they run, whether their Activity
 * or Fragment is still alive, and drop the runnable if it is not.
 */
package task;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.device.AppUtils;

/** Runs work on the shared pool, on a worker thread with a Looper, or on the main thread. */
public final class ThreadUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created on the first handler call and then kept; nothing here ever quits its thread.
     */
    private static Handler workerHandler;

    private ThreadUtils() {
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /** A Handler on one worker thread: what is posted to it runs in order, off the main thread. */
    public static synchronized Handler handler() {
        if (workerHandler == null) {
            HandlerThread thread = new HandlerThread("ThreadUtils");
            thread.start();
            // getLooper waits until the started thread has its Looper, so the Handler is bound to
            // that thread.
            workerHandler = new Handler(thread.getLooper());
        }
        return workerHandler;
    }

    public static void runInBackground(Runnable runnable) {
        AppUtils.executor.execute(runnable);
    }

    public static void execute(Runnable runnable) {
        runInBackground(runnable);
    }

    /** Calls task.onPreExecute here, then runs the task on the pool. */
    public static void execute(BackgroundTask<?> task) {
        task.onPreExecute();
        // The Future is handed back to the task so that a later cancel can interrupt it.
        task.setFuture(AppUtils.executor.submit(task));
    }

    public static void cancel(BackgroundTask<?> task) {
        task.cancel();
    }

    public static void runOnUiThread(Runnable runnable) {
        // Always posts, even from the main thread, so the runnable runs after the current work
        // rather than inline.
        mainHandler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /** Runs on the main thread unless owner (an Activity or a Fragment) is gone by then. */
    public static void runOnUiThread(Object owner, Runnable runnable) {
        runOnUiThreadDelayed(owner, runnable, 0L);
    }

    public static void runOnUiThreadDelayed(final Object owner, final Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Owner state is checked at run time, not at post time, so a screen closed during
                // the delay never gets the call.
                if (!isGone(owner)) {
                    runnable.run();
                }
            }
        }, delayMillis);
    }

    public static void postDelayed(Object owner, Runnable runnable, long delayMillis) {
        runOnUiThreadDelayed(owner, runnable, delayMillis);
    }

    private static boolean isGone(Object owner) {
        if (owner instanceof Activity) {
            return ((Activity) owner).isFinishing();
        }
        if (owner instanceof Fragment) {
            return !((Fragment) owner).isAdded();
        }
        // Any other non-null object never counts as gone; a null owner always does, so its
        // runnable is dropped.
        return owner == null;
    }
}
