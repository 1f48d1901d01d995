// Stand-in for StarrySky (basecode KtPreferences, the global context holder): the application context the player's settings use.
package com.lzx.basecode;

import android.content.Context;

public class KtPreferences {
    public static Context context;
}
