// Stand-in for StarrySky (StarrySkyConstant, its stored settings): flags the app switches on, kept in SharedPreferences.
package com.lzx.starrysky.utils;

import android.content.Context;

import com.lzx.starrysky.StarrySky;

public class StarrySkyConstant {

    public static final StarrySkyConstant INSTANCE = new StarrySkyConstant();
    /** Keys of the stored flags. */
    public static final String[] properties = {"cache_switch"};
    public static final Store cacheSwitch = new Store();

    public static class Store {
        /** Stores a flag of the settings object under key. */
        public void setValue(StarrySkyConstant settings, String key, boolean value) {
            StarrySky.globalContext.getSharedPreferences("StarrySky", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
        }
    }
}
