package app.music.core.util;

import app.device.LyricConfig;

/** The keys App reads the LyricSettings flags from: the ones LyricSettings saves them under. */
public class PlayerPrefs {
    public static final String KEY_PRIMARY_FLAG = LyricConfig.lyricsKey;
    public static final String KEY_SECONDARY_FLAG = LyricConfig.cacheKey;
    public static final String KEY_EXTRA_FLAG = LyricConfig.versionKey;
}
