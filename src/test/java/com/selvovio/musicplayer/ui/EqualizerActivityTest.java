/*
 * Checks the equalizer screen both with no audio session and with a song playing. It uses a shadow
 * that answers the equalizer's parameter queries the way a device would. EqualizerActivity reads
 * the session from its static audioSessionId. The @After method resets that field together with
 * playback, so each test starts with nothing playing.
 */
package com.selvovio.musicplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.selvovio.musicplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import app.playback.MusicPlayer;
import lib.equalizer.ui.EqualizerFragment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EqualizerActivityTest.DeviceEqualizer.class)
public class EqualizerActivityTest {

    /** The host's part: Robolectric's equalizer knows only its band count; a device's also gives a level range, levels and frequencies. */
    @Implements(Equalizer.class)
    public static class DeviceEqualizer extends ShadowEqualizer {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            // Each answer is written in native byte order, the order the request is read in, and
            // rewound so it is read from its start.
            ByteBuffer value = ByteBuffer.allocate(4).order(ByteOrder.nativeOrder());
            // The first int of the request picks the parameter. Any other parameter falls back to
            // Robolectric's own answer.
            switch (parameter.order(ByteOrder.nativeOrder()).getInt(0)) {
                case 1: // level range
                    // Two shorts, minimum then maximum: -1500 to 1500.
                    return Optional.of(value.putShort((short) -1500).putShort((short) 1500).rewind());
                case 2: // a band's level
                    return Optional.of(ByteBuffer.allocate(2).order(ByteOrder.nativeOrder()).putShort((short) 0).rewind());
                case 3: // a band's centre (mHz)
                    // The second int of the request is the band index. Band 0 reports 1,000,000
                    // mHz, which is 1 kHz, band 1 reports 2 kHz, and so on.
                    return Optional.of(value.putInt(1_000_000 * (parameter.getInt(4) + 1)).rewind());
                default:
                    return super.getDefaultParameter(parameter);
            }
        }
    }

    @After
    public void stop() {
        StarrySky.with().stopMusic();
        EqualizerActivity.audioSessionId = 0;
    }

    @Test
    public void withNothingPlayingItClosesWithATip() {
        // A zero session means nothing is playing, so setup makes the activity finish and post a
        // toast, which shows once the main looper is idled.
        EqualizerActivity.audioSessionId = 0;
        ActivityController<EqualizerActivity> controller = Robolectric.buildActivity(EqualizerActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_music_is_currently_playing), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withASongPlayingItShowsTheSessionsBandsAndASliderSetsItsBand() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        SongInfo song = new SongInfo();
        song.setSongId("eq1");
        song.setSongUrl("https://media.example/stream/eq1.m4a");
        List<SongInfo> songs = new ArrayList<>();
        songs.add(song);
        MusicPlayer.getQueue().play(songs, 0);
        // Playback starts asynchronously, so this polls up to 300 times with a 10 ms sleep each,
        // about three seconds at most, idling the main looper between checks.
        for (int i = 0; i < 300 && !StarrySky.with().isPlaying(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        ActivityController<EqualizerActivity> controller = Robolectric.buildActivity(EqualizerActivity.class).setup();
        EqualizerFragment fragment = (EqualizerFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ViewGroup bands = (ViewGroup) fragment.getView();
        // The fragment's view holds two children per band, so child 1 is the first band's slider.
        assertEquals(fragment.equalizer.getNumberOfBands() * 2, bands.getChildCount());
        SeekBar first = (SeekBar) bands.getChildAt(1);
        first.setProgress(first.getMax());
        // setProgress reports its change as not coming from the user. The listener is therefore
        // called directly with fromUser true, so the fragment applies the level.
        shadowOf(first).getOnSeekBarChangeListener().onProgressChanged(first, first.getMax(), true);
        // With the slider at its maximum, band 0 is set to the top of the range, 1500.
        assertEquals(fragment.equalizer.getBandLevelRange()[1], fragment.equalizer.getBandLevel((short) 0));
    }
}
