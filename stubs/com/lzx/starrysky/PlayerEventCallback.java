// Stand-in for StarrySky (a player event callback): told when playback starts, pauses, stops, buffers, fails or completes a song.
package com.lzx.starrysky;

import com.lzx.starrysky.SongInfo;

public interface PlayerEventCallback {
    /** Buffering. */
    void onBuffering();

    /** Error with its code and message. */
    void onError(int errorCode, String errorMsg);

    /** The song finished playing. */
    void onPlayCompletion(SongInfo songInfo);

    /** Stopped. */
    void onPlayerStop();

    /** Playing. */
    void onPlayerStart();

    /** Paused. */
    void onPlayerPause();
}
