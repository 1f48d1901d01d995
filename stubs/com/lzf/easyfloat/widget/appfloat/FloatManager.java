// Stand-in for EasyFloat (com.lzf.easyfloat.widget.appfloat.FloatManager): the app floats shown, by tag; shows and closes them.
package com.lzf.easyfloat.widget.appfloat;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public final class FloatManager {

    public static final FloatManager INSTANCE = new FloatManager();

    private static final String DEFAULT_TAG = "default";

    private final Map<String, AppFloatManager> floats = new HashMap<>();

    private FloatManager() {
    }

    private static String key(String tag) {
        return tag != null ? tag : DEFAULT_TAG;
    }

    /** The float shown under tag (null: the default one), or null. */
    public AppFloatManager getAppFloatManager(String tag) {
        return floats.get(key(tag));
    }

    /** Shows view in a new app-wide floating window under tag (null: the default one), closing the one shown there. */
    public AppFloatManager show(Context context, View view, String tag) {
        dismiss(tag);
        AppFloatManager helper = new AppFloatManager(context, view);
        floats.put(key(tag), helper);
        helper.show();
        if (com.lzf.easyfloat.EasyFloat.isDebug) {
            Log.d("EasyFloat", "show " + key(tag));
        }
        return helper;
    }

    public void dismiss(String tag) {
        AppFloatManager helper = floats.remove(key(tag));
        if (helper != null) {
            helper.dismiss();
            if (com.lzf.easyfloat.EasyFloat.isDebug) {
                Log.d("EasyFloat", "dismiss " + key(tag));
            }
        }
    }

    /** Shows or hides every float (the app came to the foreground or went to the background). */
    public void setVisible(boolean visible) {
        for (AppFloatManager helper : floats.values()) {
            // Every float is shown or hidden alike here, unlike EasyFloat, where each float's show
            // pattern decides whether it stays visible while the app is in the background.
            helper.frameLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
