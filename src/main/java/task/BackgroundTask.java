/*
 * Splits a job into a pool-thread step and main-thread callbacks. The cancel flag is checked again
 * when the result is delivered, so a cancelled task never reports back. Its Future, set after
 * submission, lets cancel interrupt work that is already running.
 */
package task;

import java.util.concurrent.Future;

/**
 * A piece of work run through ThreadUtils.execute: doInBackground on a pool thread, then
 * onPostExecute (or onError when it threw) on the main thread, unless the task was cancelled.
 */
public abstract class BackgroundTask<T> implements Runnable {
    /**
     * Volatile because cancel can come from any thread, while the flag is checked on the pool
     * thread and on the main thread.
     */
    private volatile boolean cancelled;
    private Future<?> future;

    public abstract T doInBackground() throws InterruptedException;

    /** Runs on the calling thread before the work is handed to the pool. */
    public void onPreExecute() {
    }

    public void onPostExecute(T result) {
    }

    public void onError(Throwable t) {
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Marks the task cancelled and interrupts its work if it is running. */
    public synchronized void cancel() {
        cancelled = true;
        if (future != null) {
            future.cancel(true);
        }
    }

    /**
     * If cancel came before the Future existed, the cancel is replayed here; the shared lock keeps
     * the two methods from interleaving.
     */
    synchronized void setFuture(Future<?> future) {
        this.future = future;
        if (cancelled) {
            future.cancel(true);
        }
    }

    @Override
    public void run() {
        try {
            final T result = doInBackground();
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked when the callback runs, so a cancel that arrives after the work
                    // finished still drops the result.
                    if (!cancelled) {
                        onPostExecute(result);
                    }
                }
            });
        } catch (final Throwable t) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) {
                        onError(t);
                    }
                }
            });
        }
    }
}
