/*
 * Covers how a song without a playable URL gets one. PlayUrlFetcher fills the URL in directly, and
 * the StarrySky player fetches it before playing and announces the song over EventBus.
 * App.PlayUrlInterceptor ends the chain with a toast when the song cannot be found. A last test
 * checks that lyric feature switches persist to App.musicPreferences.
 */
package com.selvovio.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lzx.basecode.MainLooper;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.intercept.InterceptorChainCallback;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.device.LyricConfig;
import app.lyric.LyricSettings;
import app.music.core.util.PlayUrlFetcher;
import app.player.PlayingSongEvent;
import app.player.PlaybackState;

@RunWith(RobolectricTestRunner.class)
public class PlayUrlInterceptorTest {

    /**
     * EventBus finds subscriber methods by reflection, so the class and its annotated method are
     * public. It records the id of every song announced while it is registered.
     */
    public static class PlayingNames {
        final List<String> names = new ArrayList<>();

        @org.greenrobot.eventbus.Subscribe
        public void onEvent(PlayingSongEvent event) {
            names.add(event.songId);
        }
    }

    private static SongInfo song(String id) {
        SongInfo info = new SongInfo();
        info.setSongId(id);
        return info;
    }

    @Test
    public void fetcherSetsTheAudioUrlElseTheVideoUrl() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        SongInfo withAudio = song("yt01");
        assertTrue(PlayUrlFetcher.fetch(app, withAudio, false));
        assertEquals("https://media.example/stream/yt01.m4a", withAudio.getSongUrl());
        SongInfo videoOnly = song("yt05");
        // The same call with true gives a 360p MP4 stream for this id instead of an M4A one.
        assertTrue(PlayUrlFetcher.fetch(app, videoOnly, true));
        assertEquals("https://media.example/stream/yt05-360p.mp4", videoOnly.getSongUrl());
    }

    @Test
    public void songWithoutUrlGetsOneAndPlays() throws Exception {
        // Every source the shadow MediaPlayer opens reports three minutes of media, so preparing
        // it succeeds and playback can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        PlayingNames subscriber = new PlayingNames();
        EventBus.getDefault().register(subscriber);
        SongInfo song = song("yt02");
        StarrySky.with().playMusicByInfo(song);
        // Playing begins off the main thread, so the loop polls up to 100 times with a 20 ms sleep
        // each, about two seconds at most. Each pass idles the main looper so posted callbacks
        // run.
        for (int i = 0; i < 100 && !StarrySky.with().isPlaying(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Unregistering before the assertions freezes the list, so a late event cannot change it.
        EventBus.getDefault().unregister(subscriber);
        assertTrue(StarrySky.with().isPlaying());
        assertEquals("https://media.example/stream/yt02.m4a", StarrySky.with().getNowPlayingSongInfo().getSongUrl());
        // Exactly one announcement is expected, carrying this song's id.
        assertEquals(List.of("yt02"), subscriber.names);
        StarrySky.with().stopMusic();
    }

    @Test
    public void songThatCannotBeFoundIsInterruptedWithATip() {
        Application app = RuntimeEnvironment.getApplication();
        List<Throwable> interrupted = new ArrayList<>();
        List<SongInfo> played = new ArrayList<>();
        // Uses an empty interceptor list at index 0 and a target that records played songs and
        // never reports being superseded. Overriding onInterrupt captures the reason instead of
        // passing it on.
        InterceptorChainCallback callback = new InterceptorChainCallback(Collections.emptyList(), 0, new MainLooper(), new InterceptorChainCallback.Target() {
            @Override
            public void play(SongInfo info) {
                played.add(info);
            }

            @Override
            public boolean superseded() {
                return false;
            }
        }) {
            @Override
            public void onInterrupt(Throwable reason) {
                interrupted.add(reason);
            }
        };
        // An id the fetcher cannot resolve makes the interceptor interrupt the chain at once,
        // before any looper is idled.
        new App.PlayUrlInterceptor(app).process(song("nowhere"), new MainLooper(), callback);
        assertTrue(played.isEmpty());
        assertEquals(1, interrupted.size());
        assertEquals(RuntimeException.class, interrupted.get(0).getClass());
        // No sticky playback state is posted for a song that never played.
        assertNull(EventBus.getDefault().getStickyEvent(PlaybackState.class));
        // The toast is posted to the main looper, so it appears only after idling.
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.no_found_songs), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void featureFlagsAreSavedAndTurnTheFeaturesOn() {
        assertFalse(LyricSettings.isAnyFeatureEnabled());
        LyricSettings.setDownloadEnabled(true);
        assertTrue(LyricSettings.isAnyFeatureEnabled());
        // Turning the switch on writes true under LyricConfig.downloadKey in App.musicPreferences.
        assertTrue(App.musicPreferences.getBoolean(LyricConfig.downloadKey, false));
        LyricSettings.setDownloadEnabled(false);
        assertFalse(LyricSettings.isAnyFeatureEnabled());
    }
}
