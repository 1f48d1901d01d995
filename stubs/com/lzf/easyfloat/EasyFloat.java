// Stand-in for EasyFloat (com.lzf.easyfloat.EasyFloat): the init flags App sets and the default app float's close and view.
package com.lzf.easyfloat;

import android.view.View;

import com.lzf.easyfloat.widget.appfloat.AppFloatManager;
import com.lzf.easyfloat.widget.appfloat.FloatManager;

public final class EasyFloat {

    /** Logs each float shown and closed. */
    public static boolean isDebug;
    /** Set by App when it installs the lifecycle callbacks (EasyFloat.init). */
    public static boolean isInitialized;

    private EasyFloat() {
    }

    /** Closes the default app float. */
    public static void dismissAppFloat() {
        FloatManager.INSTANCE.dismiss(null);
    }

    /** The view the default app float put in its window, or null. */
    public static View getAppFloatView() {
        AppFloatManager helper = FloatManager.INSTANCE.getAppFloatManager(null);
        return helper != null ? helper.frameLayout : null;
    }
}
