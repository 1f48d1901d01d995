/*
 * Holds one static Context that any code can read; it is null until assigned.
 */
package app.music.core.common;

import android.annotation.SuppressLint;
import android.content.Context;

/** The application context, set by App at start. */
public class ContextHolder {
    @SuppressLint("StaticFieldLeak")
    public static Context context;
}
