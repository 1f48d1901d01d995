// Stand-in for StarrySky (basecode TimerTaskManager, the progress timer): runs the update task on the main thread once a second between startToUpdateProgress() and stopToUpdateProgress().
package com.lzx.basecode;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class TimerTaskManager implements LifecycleEventObserver {

    /** The task run on each tick. */
    public Runnable updateProgressTask;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (updateProgressTask != null) {
                updateProgressTask.run();
                handler.postDelayed(this, 1000L);
            }
        }
    };

    /** Starts ticking now. */
    public void startToUpdateProgress() {
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    /** Stops ticking. */
    public void stopToUpdateProgress() {
        handler.removeCallbacks(tick);
    }

    /** Stops ticking and drops the task. */
    public void removeUpdateProgressTask() {
        stopToUpdateProgress();
        updateProgressTask = null;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            removeUpdateProgressTask();
        }
    }
}
