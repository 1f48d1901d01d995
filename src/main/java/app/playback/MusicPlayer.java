package app.playback;

import com.lzx.starrysky.SongInfo;

import java.util.List;

import media.player.core.validation.Validator;

/**
 * The app's one handle on the player (StarrySky's control): the screens play, pause and ask through it.
 */
public class MusicPlayer {

    public static volatile boolean enabled = true;
    public static final MusicPlayer instance = new MusicPlayer();
    public static final Config config = new Config();

    public static class Config {
        public final Options options = new Options();
    }

    public static class Options {
        /** Checks a cached play URL before it is used again; none by default. */
        public Validator urlValidator;
    }

    public static MusicPlayer getInstance() {
        return instance;
    }

    public static MusicPlayer getQueue() {
        return instance;
    }

    public void play(List<SongInfo> songs, int index) {
        e.o.b.e_2.d().e(songs, index);
    }

    public boolean isPlaying() {
        return e.o.b.e_2.d().isPlaying();
    }

    public void pause() {
        e.o.b.e_2.d().p();
    }

    public SongInfo getCurrentSong() {
        return e.o.b.e_2.d().o();
    }

    public List<SongInfo> getPlayList() {
        return e.o.b.e_2.d().m();
    }

    public int getAudioSessionId() {
        return e.o.b.e_2.d().getAudioSessionId();
    }
}
