// Stand-in for EasyFloat (EasyFloat): the init flags App sets and the default app float's close and view.
package e.n.a;

import android.view.View;

import e.n.a.g.b.d_2;

public final class a_2 {

    /** isDebug: logs each float shown and closed. */
    public static boolean a;
    /** Set by App when it installs the lifecycle callbacks (EasyFloat.init). */
    public static boolean b;

    private a_2() {
    }

    /** dismissAppFloat(): closes the default app float. */
    public static void a() {
        d_2.b.dismiss(null);
    }

    /** getAppFloatView(): the view the default app float put in its window, or null. */
    public static View b() {
        e.n.a.g.b.a_2 helper = d_2.b.a(null);
        return helper != null ? helper.a : null;
    }
}
