/*
 * Keeps the lyric feature switches in volatile statics and mirrors each change to
 * App.musicPreferences. Every setter updates the field first and then writes the preference with
 * apply, which saves in the background. The getters read only the fields, so the saved values have
 * to be loaded into them at start. A helper also checks a text against a decoded list of keywords.
 */
package app.lyric;

import static app.StringDecoder.decode;

import android.text.TextUtils;

import com.selvovio.musicplayer.App;

import app.device.LyricConfig;

public class LyricSettings {

    static {
        decode("");
    }

    /**
     * Volatile lets the unsynchronized direct readers see the latest write; the synchronized
     * accessors additionally keep multi-field checks consistent.
     */
    public static volatile boolean downloadEnabled = false;
    public static volatile boolean cacheEnabled = false;
    public static String lyricUrlPrefix = decode("");
    public static String lyricUrlSuffix = decode("");
    public static String searchUrlTemplate = decode("");

    static {
        decode("");
        decode("");
        decode("");
        decode("");
        decode("");
        decode("");
    }

    public static synchronized boolean isDownloadEnabled() {
        return downloadEnabled;
    }

    public static synchronized void setDownloadEnabled(boolean enabled) {
        downloadEnabled = enabled;
        // apply returns at once and writes later, so the field is current even before the
        // preference reaches disk.
        App.musicPreferences.edit().putBoolean(LyricConfig.downloadKey, enabled).apply();
    }

    public static synchronized boolean isDownloadOrCacheEnabled() {
        return downloadEnabled || cacheEnabled;
    }

    public static synchronized void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
        App.musicPreferences.edit().putBoolean(LyricConfig.cacheKey, enabled).apply();
    }

    public static volatile boolean firstRun = true;

    public static synchronized void disableFirstRun() {
        firstRun = false;
        // Also takes the LyricConfig class lock around the write, so it is ordered with any other
        // code holding that lock.
        synchronized (LyricConfig.class) {
            App.musicPreferences.edit().putBoolean(decode(""), firstRun).apply();
        }
    }

    public static volatile boolean autoSearchEnabled = false;

    public static synchronized boolean isAutoSearchEnabled() {
        return autoSearchEnabled;
    }

    public static synchronized void setAutoSearchEnabled(boolean enabled) {
        autoSearchEnabled = enabled;
        App.musicPreferences.edit().putBoolean(LyricConfig.autoSearchKey, enabled).apply();
    }

    public static String placeholderText = decode("");

    public static boolean containsAnyKeyword(String text, String keywords) {
        // Empty text or keywords give false, and so does any exception thrown while splitting or
        // matching.
        try {
            if (TextUtils.isEmpty(keywords) || TextUtils.isEmpty(text)) {
                return false;
            }
            String[] keywordList = keywords.split(decode(""));
            if (keywordList.length > 0) {
                for (String keyword : keywordList) {
                    // Each keyword is compared as given against the lowercased text: for text
                    // "Live Song", the keyword "live" matches but "Live" does not.
                    if (text.toLowerCase().contains(keyword)) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return false;
    }

    /**
     * Equivalent to downloadEnabled || cacheEnabled || autoSearchEnabled, read under the class
     * lock.
     */
    public static synchronized boolean isAnyFeatureEnabled() {
        if (downloadEnabled) {
            return true;
        }
        if (cacheEnabled) {
            return true;
        }
        if (autoSearchEnabled) {
            return true;
        }
        return false;
    }
}
