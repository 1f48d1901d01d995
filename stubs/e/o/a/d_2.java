// Stand-in for StarrySky (basecode MainLooper, handed to interceptors): posts work onto the main thread.
package e.o.a;

import android.os.Handler;
import android.os.Looper;

public class d_2 {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void post(Runnable task) {
        handler.post(task);
    }
}
