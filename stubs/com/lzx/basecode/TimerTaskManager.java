// Stand-in for StarrySky (basecode TimerTaskManager, the progress timer): runs task c on the main thread once a second between e() and f().
package com.lzx.basecode;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class TimerTaskManager implements LifecycleEventObserver {

    /** The task run on each tick. */
    public Runnable c;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (c != null) {
                c.run();
                handler.postDelayed(this, 1000L);
            }
        }
    };

    /** Starts ticking now. */
    public void e() {
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    /** Stops ticking. */
    public void f() {
        handler.removeCallbacks(tick);
    }

    /** Stops ticking and drops the task. */
    public void d() {
        f();
        c = null;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            d();
        }
    }
}
