// Stand-in for StarrySky (PlaybackStage): a stage (PLAYING, PAUSE, STOP, BUFFERING, ERROR) and the song it concerns.
package e.o.b.m;

import com.lzx.starrysky.SongInfo;

public class j_2 {
    public final SongInfo a;
    public final String c;

    public j_2(SongInfo song, String stage) {
        a = song;
        c = stage;
    }
}
