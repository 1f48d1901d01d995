/*
 * The keys are decoded once, when the class loads, and are read by other classes; getMvPlayMode
 * reads the app's shared music preferences.
 */
package app.device;

import com.selvovio.musicplayer.App;

import app.StringDecoder;

/** The hidden names of the app's settings (LyricSettings saves its flags under these keys). */
public class LyricConfig {
    public static final String configName = StringDecoder.decode("");
    public static final String downloadKey = StringDecoder.decode("");
    public static final String cacheKey = StringDecoder.decode("");
    public static final String autoSearchKey = StringDecoder.decode("");

    /** The saved music-video play mode: 0 repeat off, 1 repeat one, 2 shuffle (RepeatModeClickListener saves it). */
    public static int getMvPlayMode() {
        // Gives 0 when no mode has been saved.
        return App.musicPreferences.getInt(StringDecoder.decode(""), 0);
    }
}
