// Stand-in for EasyFloat (FloatManager): the app floats shown, by tag; shows and closes them.
package e.n.a.g.b;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public final class d_2 {

    public static final d_2 b = new d_2();

    private static final String DEFAULT_TAG = "default";

    private final Map<String, a_2> floats = new HashMap<>();

    private d_2() {
    }

    private static String key(String tag) {
        return tag != null ? tag : DEFAULT_TAG;
    }

    /** getAppFloatManager(tag): the float shown under tag (null: the default one), or null. */
    public a_2 a(String tag) {
        return floats.get(key(tag));
    }

    /** Shows view in a new app-wide floating window under tag (null: the default one), closing the one shown there. */
    public a_2 show(Context context, View view, String tag) {
        dismiss(tag);
        a_2 helper = new a_2(context, view);
        floats.put(key(tag), helper);
        helper.show();
        if (e.n.a.a_2.a) {
            Log.d("EasyFloat", "show " + key(tag));
        }
        return helper;
    }

    public void dismiss(String tag) {
        a_2 helper = floats.remove(key(tag));
        if (helper != null) {
            helper.dismiss();
            if (e.n.a.a_2.a) {
                Log.d("EasyFloat", "dismiss " + key(tag));
            }
        }
    }

    /** Shows or hides every float (the app came to the foreground or went to the background). */
    public void setVisible(boolean visible) {
        for (a_2 helper : floats.values()) {
            helper.a.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
