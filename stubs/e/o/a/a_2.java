// Stand-in for StarrySky (basecode's global context holder): the application context the player's settings use.
package e.o.a;

import android.content.Context;

public class a_2 {
    public static Context c;
}
