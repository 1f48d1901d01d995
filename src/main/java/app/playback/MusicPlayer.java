/*
 * Forwards play, pause and state queries straight to StarrySky.with() and keeps no player state of
 * its own. getInstance and getQueue both return the single static instance. config carries a
 * settable Options object holding the URL validator.
 */
package app.playback;

import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;

import java.util.List;

import media.player.core.validation.Validator;

/**
 * The app's one handle on the player (StarrySky's control): the screens play, pause and ask through it.
 */
public class MusicPlayer {

    /**
     * Marked volatile so that a change made on one thread is seen by reads on other threads.
     */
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

    /**
     * index is the position in songs where playback starts.
     */
    public void play(List<SongInfo> songs, int index) {
        StarrySky.with().playMusic(songs, index);
    }

    public boolean isPlaying() {
        return StarrySky.with().isPlaying();
    }

    public void pause() {
        StarrySky.with().pauseMusic();
    }

    public SongInfo getCurrentSong() {
        return StarrySky.with().getNowPlayingSongInfo();
    }

    public List<SongInfo> getPlayList() {
        return StarrySky.with().getPlayList();
    }

    public int getAudioSessionId() {
        return StarrySky.with().getAudioSessionId();
    }
}
