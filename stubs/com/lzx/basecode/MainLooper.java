// Stand-in for StarrySky (basecode MainLooper, handed to interceptors): posts work onto the main thread.
package com.lzx.basecode;

import android.os.Handler;
import android.os.Looper;

public class MainLooper {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void post(Runnable task) {
        handler.post(task);
    }
}
