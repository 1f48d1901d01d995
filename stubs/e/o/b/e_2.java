// Stand-in for StarrySky (the StarrySky entry point): holds the config, the app and the connection, and hands out the one player control.
package e.o.b;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Binder;

public class e_2 {

    /** Whether the player is bound. */
    public static boolean a;
    /** The config the player uses. */
    public static com.lzx.starrysky.StarrySkyConfig b;
    public static Application c;
    /** Told when the player is bound. */
    public static ServiceConnection d;
    public static final Binding i = new Binding();

    private static e.o.b.h.a_2 control;

    /** The player control (StarrySky.with()). */
    public static synchronized e.o.b.h.a_2 d() {
        if (control == null) {
            control = new e.o.b.h.a_2();
        }
        return control;
    }

    /** Binds the player: it runs in-process, so binding connects at once. */
    public static class Binding {
        public void b() {
            a = true;
            if (d != null) {
                d.onServiceConnected(new ComponentName(c, e_2.class), new Binder());
            }
        }
    }
}
