// Stand-in for StarrySky (OnPlayerEventListener): told each playback stage with its song.
package com.lzx.starrysky;

import com.lzx.starrysky.playback.PlaybackStage;

public interface OnPlayerEventListener {
    void onPlaybackStageChange(PlaybackStage stage);
}
