/*
 * Copies the three LyricConfig key strings into constants, so the code that reads a flag and the
 * code that writes it use one key per flag.
 */
package app.music.core.util;

import app.device.LyricConfig;

/** The keys App reads the LyricSettings flags from: the ones LyricSettings saves them under. */
public class PlayerPrefs {
    public static final String KEY_DOWNLOAD_FLAG = LyricConfig.downloadKey;
    public static final String KEY_CACHE_FLAG = LyricConfig.cacheKey;
    public static final String KEY_AUTO_SEARCH_FLAG = LyricConfig.autoSearchKey;
}
