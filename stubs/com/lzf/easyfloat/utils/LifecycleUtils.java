// Stand-in for EasyFloat (com.lzf.easyfloat.utils.LifecycleUtils): counts the app's started activities and hides the app floats while none is in the foreground.
package com.lzf.easyfloat.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lzf.easyfloat.widget.appfloat.FloatManager;

public final class LifecycleUtils implements Application.ActivityLifecycleCallbacks {

    private int startedActivities;

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0) {
            FloatManager.INSTANCE.setVisible(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0 && --startedActivities == 0) {
            // Every app float hides once the last started activity stops; EasyFloat instead
            // follows each float's show pattern, so some floats stay in the background.
            FloatManager.INSTANCE.setVisible(false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
