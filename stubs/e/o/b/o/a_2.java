// Stand-in for StarrySky (its stored settings): flags the app switches on, kept in SharedPreferences.
package e.o.b.o;

import android.content.Context;

import e.o.b.e_2;

public class a_2 {

    public static final a_2 h_3 = new a_2();
    /** Keys of the stored flags. */
    public static final String[] e = {"cache_switch"};
    public static final Store f = new Store();

    public static class Store {
        /** Stores a flag of the settings object under key. */
        public void a(a_2 settings, String key, boolean value) {
            e_2.c.getSharedPreferences("StarrySky", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
        }
    }
}
