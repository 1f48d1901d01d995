// Stand-in for StarrySky (PlaybackStage): a stage (PLAYING, PAUSE, STOP, BUFFERING, ERROR) and the song it concerns.
package com.lzx.starrysky.playback;

import com.lzx.starrysky.SongInfo;

public class PlaybackStage {
    public final SongInfo songInfo;
    public final String stage;

    public PlaybackStage(SongInfo songInfo, String stage) {
        this.songInfo = songInfo;
        this.stage = stage;
    }
}
