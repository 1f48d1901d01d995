// Stand-in for StarrySky (StarrySky, the entry point): holds the config, the app and the connection, and hands out the one player control.
package com.lzx.starrysky;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Binder;

import com.lzx.starrysky.control.PlayerControl;

public class StarrySky {

    /** Whether the player is bound. */
    public static boolean isBindService;
    /** The config the player uses. */
    public static StarrySkyConfig config;
    public static Application globalContext;
    /** Told when the player is bound. */
    public static ServiceConnection connection;
    public static final Binding binding = new Binding();

    private static PlayerControl control;

    /** The one player control. */
    public static synchronized PlayerControl with() {
        if (control == null) {
            control = new PlayerControl();
        }
        return control;
    }

    /** Binds the player: it runs in-process, so binding connects at once. */
    public static class Binding {
        public void bindService() {
            isBindService = true;
            if (connection != null) {
                // Unlike StarrySky, which binds its music service through the system and hears of
                // the connection later, this stub calls onServiceConnected on the calling thread
                // before bindService returns, with a bare Binder rather than a service's binder.
                connection.onServiceConnected(new ComponentName(globalContext, StarrySky.class), new Binder());
            }
        }
    }
}
