/*
 * Drives the now-playing screen the way a user reaches it, under Robolectric. Each test queues
 * songs through MusicPlayer's queue, waits until the shared StarrySky player reports playing, then
 * clicks the mini player and builds MusicActivity from the intent that click started. It then
 * reads the PlayerFragment at pager page 0 and the LyricsFragment at page 1. The media shadow
 * gives every stream 180 s except the "missing" address, so playing, seeking and failing are
 * repeatable. The player is process-wide and outlives each test, so setUp resets the static
 * LyricSettings switches and tearDown stops the music and destroys both activities.
 */
package app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.control.PlayerControl;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;
import com.selvovio.musicplayer.ui.MusicActivity;
import com.selvovio.musicplayer.ui.MusicMVActivity;
import com.selvovio.musicplayer.ui.widget.MiniMusicView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.device.PlayMenuClickListener;
import app.lyric.LyricSettings;
import app.playback.MusicPlayer;
import app.ui.HostActivity;

/** The now-playing screen as a user reaches it: a list plays songs, the mini player opens MusicActivity. */
@RunWith(RobolectricTestRunner.class)
public class PlayerFragmentTest {
    /**
     * Activity that holds the mini player; built fresh in setUp and destroyed in tearDown.
     */
    private ActivityController<HostActivity> host;
    /**
     * Player screen; null until play() or a test builds it, which is why tearDown checks it before
     * destroying it.
     */
    private ActivityController<MusicActivity> screen;
    /**
     * Mini player set as the host's whole content view, so its click starts MusicActivity from the
     * host and its title, play state and progress show the shared player's state.
     */
    private MiniMusicView mini;

    @Before
    public void setUp() {
        // These switches are static and keep their value from test to test, so all three are set
        // off before every test; a test that needs one on, such as the MV button test with
        // cacheEnabled, sets it itself after this runs.
        LyricSettings.downloadEnabled = false;
        LyricSettings.cacheEnabled = false;
        LyricSettings.autoSearchEnabled = false;
        // the song "missing" has no media: the player fails it
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) ->
                source.equals(DataSource.toDataSource("https://media.example/stream/missing.m4a")) ? null : new ShadowMediaPlayer.MediaInfo(180_000, 0));
        // known limit: every hidden preference key is "", so a value of another type there breaks the play mode's int
        App.musicPreferences.edit().remove("").commit();
        // setup() takes the host through create, start and resume, so the mini player below is
        // attached to a live activity.
        host = Robolectric.buildActivity(HostActivity.class).setup();
        mini = new MiniMusicView(host.get(), null);
        host.get().setContentView(mini);
    }

    @After
    public void tearDown() {
        // A test that never opened the player screen leaves this null.
        if (screen != null) {
            screen.destroy();
        }
        host.destroy();
        // StarrySky is process-wide, so music left playing would carry its song and queue into the
        // next test.
        StarrySky.with().stopMusic();
    }

    static SongInfo song(String id, String type) {
        SongInfo song = new SongInfo();
        song.setSongId(id);
        song.setSongName("Title " + id);
        song.setArtist("Artist " + id);
        song.setType(type);
        song.setSongUrl("https://media.example/stream/" + id + ".m4a");
        return song;
    }

    /**
     * Runs the tasks already due on the paused main looper without moving its clock; tests call
     * idleFor when time has to pass.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 300 times with a 10 ms sleep, about 3 s plus idle time, because player callbacks
     * come from other threads. Each round idles the main looper so the UI updates they post can
     * run. The final assert fails the test if the condition never held.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Plays the list from position at as a song list does, then opens the player from the mini player. */
    private PlayerFragment play(int at, SongInfo... songs) throws InterruptedException {
        // Copied into an ArrayList because Arrays.asList gives a fixed-size list.
        MusicPlayer.getQueue().play(new ArrayList<>(Arrays.asList(songs)), at);
        waitFor(() -> StarrySky.with().isPlaying());
        // The click only records the start in Robolectric; getNextStartedActivity pops that
        // intent, and the screen is built from it so the extras the mini player put in are
        // delivered.
        mini.performClick();
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(MusicActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(MusicActivity.class, intent).setup();
        idle();
        // Page 0 of the pager is the player; the lyrics page is page 1.
        return (PlayerFragment) screen.get().pagerAdapter.getPage(0);
    }

    /** A song whose lyric field holds this: only a song record brings it (no setter), as a parcelled song does. */
    private static SongInfo withLyric(String id, String type, String lyric) {
        Parcel parcel = Parcel.obtain();
        // Array positions as this record uses them: id at 0, title at 1, artist at 2, type at 4,
        // URL at 8 and the lyric at 10. The other slots are empty strings.
        parcel.writeStringArray(new String[]{id, "Title " + id, "Artist " + id, "", type, "", "", "", "https://media.example/stream/" + id + ".m4a", "", lyric});
        parcel.writeInt(0);
        // Rewinds to the start; without it createFromParcel would read past the written data.
        parcel.setDataPosition(0);
        return SongInfo.CREATOR.createFromParcel(parcel);
    }

    private LyricsFragment lyrics() {
        return (LyricsFragment) screen.get().pagerAdapter.getPage(1);
    }

    /**
     * Throws ClassCastException if the view is not a TextView.
     */
    private static String text(View view) {
        return ((android.widget.TextView) view).getText().toString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void miniPlayerOpensThePlayerShowingTheSongAndItsMovingTime() throws Exception {
        // Two songs, so next and previous have somewhere to go.
        PlayerFragment player = play(0, song("a1", ""), song("a2", ""));
        assertEquals("Title a1", text(mini.titleView));
        assertTrue(mini.playPauseView.playing);
        assertEquals("Title a1", player.titleView.getText().toString());
        assertEquals("Artist a1", player.artistView.getText().toString());
        assertTrue(player.playPauseView.mIsPlaying);
        // Moves the main looper clock 2.1 s so the progress updates posted there run. The bar then
        // reads at least 2000 ms on both the player and the mini player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // 180 000 ms from the media shadow is 3 min 0 s, shown as "3:00", and the bar's max is set
        // to the same duration.
        assertEquals("3:00", player.durationView.getText().toString());
        assertEquals(180_000, player.seekBar.getMax());
        assertTrue(player.seekBar.getProgress() >= 2000);
        // The current-time label is formatted from the bar's progress with the same formatter.
        assertEquals(app.device.AppUtils.formatDuration(player.seekBar.getProgress()), player.currentTimeView.getText().toString());
        assertTrue(mini.progressBar.getProgress() >= 2000);
        // the cover (the default art: no address answers) and its blurred copy behind the screen
        waitFor(() -> player.backgroundImage.getDrawable() != null);

        // The dpv view closes the screen; isFinishing shows finish() was called.
        screen.get().findViewById(R.id.dpv).performClick();
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void playPauseResumeNextPreviousAndTheEndsOfTheList() throws Exception {
        PlayerFragment player = play(0, song("b1", ""), song("b2", ""));
        // One click pauses both the player and the button's state; the second resumes, which is
        // awaited because the player restarts off the main thread.
        player.playPauseView.performClick();
        assertFalse(StarrySky.with().isPlaying());
        assertFalse(player.playPauseView.mIsPlaying);
        player.playPauseView.performClick();
        waitFor(() -> StarrySky.with().isPlaying());

        // At index 0 there is no previous song: a toast instead of a skip. Index 1 is the last
        // song, so next gives the matching toast below.
        player.previousButton.performClick();
        idle();
        assertEquals(string(R.string.toast_no_previous_song), ShadowToast.getTextOfLatestToast());
        player.nextButton.performClick();
        waitFor(() -> "Title b2".equals(player.titleView.getText().toString()));
        waitFor(() -> StarrySky.with().isPlaying());
        assertEquals("Title b2", text(mini.titleView));
        player.nextButton.performClick();
        idle();
        assertEquals(string(R.string.toast_no_next_song), ShadowToast.getTextOfLatestToast());
        player.previousButton.performClick();
        waitFor(() -> "Title b1".equals(player.titleView.getText().toString()));

        // a drag ends where it was let go
        waitFor(() -> StarrySky.with().isPlaying());
        // setProgress alone does not seek. The listener is called by hand, start before stop as in
        // a real drag, and only the stop call moves the player's position to 90 000 ms.
        player.seekBar.setProgress(90_000);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(player.seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(player.seekBar);
        drag.onStopTrackingTouch(player.seekBar);
        waitFor(() -> StarrySky.with().getPlayingPosition() >= 90_000);
    }

    @Test
    public void playModeCyclesSequenceLoopRandomAndIsSavedAndApplied() throws Exception {
        // Starts on the last song, so whether skipping next is allowed depends only on the play
        // mode.
        PlayerFragment player = play(1, song("c1", ""), song("c2", ""));
        assertFalse(StarrySky.with().isSkipToNextEnabled());
        // Toasts in click order: sequence goes to loop, loop to random, random back to sequence.
        int[] toasts = {R.string.playmode_loop, R.string.playmode_random, R.string.playmode_sequence};
        for (int i = 0; i < 3; i++) {
            player.playModeButton.performClick();
            idle();
            assertEquals(string(toasts[i]), ShadowToast.getTextOfLatestToast());
            // The saved int after click i is (i + 1) % 3: 1 for loop, 2 for random, 0 for
            // sequence.
            assertEquals((i + 1) % 3, App.musicPreferences.getInt("", -1));
            // at the list's end: in order (100) it stops, repeat (200, looping) wraps round, shuffle (300) puts the song first
            assertEquals(i != 2, StarrySky.with().isSkipToNextEnabled());
        }
        // A fourth click saves loop (1). The player is then forced back to in-order, and reopening
        // the screen must apply the saved loop mode again, which turns skip-to-next back on.
        player.playModeButton.performClick();
        screen.destroy();
        StarrySky.with().setRepeatMode(100, false);
        mini.performClick();
        screen = Robolectric.buildActivity(MusicActivity.class, shadowOf(host.get()).getNextStartedActivity()).setup();
        assertTrue(StarrySky.with().isSkipToNextEnabled());
    }

    @Test
    public void aFailedSongTellsTheTipAndStopsTheClock() throws Exception {
        PlayerFragment player = play(0, song("d1", ""), song("missing", ""));
        // Next goes to the song with no media, which the player fails.
        player.nextButton.performClick();
        waitFor(() -> string(R.string.tips_play_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", StarrySky.with().getNowPlayingSongInfo().getSongUrl());
        // Over 2 s of looper time the bar does not move, so the progress clock stopped with the
        // failure.
        int at = player.seekBar.getProgress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(at, player.seekBar.getProgress());
        assertFalse(mini.playPauseView.playing);
    }

    @Test
    public void songInfoAndMenuSaveDoWhatTheirHandlersSay() throws Exception {
        SongInfo local = song("e1", "");
        // A local file path instead of a stream address; the info dialog must show this path.
        local.setSongUrl("/sdcard/Music/e1.mp3");
        // Registers 60 s of media for the path's Uri data source so the local song can play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                android.net.Uri.parse("/sdcard/Music/e1.mp3")), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        PlayerFragment player = play(0, local);
        player.infoButton.performClick();
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(info).getMessage().toString().contains("/sdcard/Music/e1.mp3"));
        // Clicking the root of the info dialog's layout dismisses it.
        screen.get().findViewById(R.id.menu_root).performClick();

        SongInfo online = song("e2", "");
        // The menu listener is built directly for a second, online song, not for the one playing.
        PlayMenuClickListener menu = new PlayMenuClickListener(online, screen.get());
        menu.onMenuItemClick(new RoboMenuItem(R.id.menu_save));
        idle();
        // Without the audio-read permission, save only shows the login toast.
        assertEquals(string(R.string.msg_login_pls), ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        menu.onMenuItemClick(new RoboMenuItem(R.id.menu_save));
        // With the permission granted, save sets the song's download URL to its stream URL.
        assertEquals(online.getSongUrl(), online.getDownloadUrl());
    }

    @Test
    public void lyricsFromTheSongsAddressFollowThePlayAndWithoutASourceTheEmptyViewShows() throws Exception {
        // Port 0 makes the system pick a free port, which the lyric URLs read back through
        // getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Two timed lines, so f1 gets a parsed lyric.
        server.createContext("/f1.lrc", exchange -> {
            byte[] body = "[00:00.00]first line\n[00:01.00]second line\n".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // the lyric of f3 comes only once the test lets it
        CountDownLatch letGo = new CountDownLatch(1);
        // sent drops only after f3's body has been written, so the test knows the late answer has
        // gone out.
        CountDownLatch sent = new CountDownLatch(1);
        server.createContext("/f3.lrc", exchange -> {
            try {
                // Holds the response for at most 5 s, so the exchange still ends if the test never
                // releases it.
                letGo.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            byte[] body = "[00:00.00]f3 line\n".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            sent.countDown();
        });
        server.start();
        try {
            // f1 and f3 carry lyric addresses in their lyric field; f2 and f4 have none.
            play(0, withLyric("f1", "msids_xmi_mc", "http://127.0.0.1:" + server.getAddress().getPort() + "/f1.lrc"), song("f2", ""),
                    withLyric("f3", "msids_xmi_mc", "http://127.0.0.1:" + server.getAddress().getPort() + "/f3.lrc"), song("f4", ""));
            LyricsFragment page = lyrics();
            assertTrue(page.isAdded());
            // A loaded lyric hides the no-lyrics container and shows the lyric view.
            waitFor(() -> page.lrcContainer.getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, page.lrcView.getVisibility());
            // f2 has no lyric source, so the container comes back.
            StarrySky.with().skipToNext();
            waitFor(() -> "Title f2".equals(((PlayerFragment) screen.get().pagerAdapter.getPage(0)).titleView.getText().toString()));
            assertEquals(View.VISIBLE, page.lrcContainer.getVisibility());

            // skipped while its lyric still comes: the next song's page keeps its no-lyrics view
            StarrySky.with().skipToNext();
            waitFor(() -> "Title f3".equals(((PlayerFragment) screen.get().pagerAdapter.getPage(0)).titleView.getText().toString()));
            StarrySky.with().skipToNext();
            waitFor(() -> "Title f4".equals(((PlayerFragment) screen.get().pagerAdapter.getPage(0)).titleView.getText().toString()));
            // f4 is playing now. Releasing f3's answer, waiting for it to be sent, moving the
            // clock and sleeping give the late lyric time to arrive. The container must still be
            // visible, so f3's lyric was not applied to f4's page.
            letGo.countDown();
            sent.await(5, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(200);
            idle();
            assertEquals(View.VISIBLE, page.lrcContainer.getVisibility());
        } finally {
            // Stops at once, with no wait for open exchanges.
            server.stop(0);
        }
    }

    @Test
    public void aSongOfTheTextTypeShowsItsTextOnTheLyricsPage() throws Exception {
        // For this type the lyric field is shown as text in the title view, and both lyric views
        // stay gone.
        play(0, withLyric("k1", "jamsdsend3o_mic", "Words of k1"));
        LyricsFragment page = lyrics();
        waitFor(() -> page.titleView.getVisibility() == View.VISIBLE);
        assertEquals("Words of k1", text(page.titleView));
        assertEquals(View.GONE, page.lrcContainer.getVisibility());
        assertEquals(View.GONE, page.lrcView.getVisibility());
    }

    @Test
    public void thePlayerOpenedWithNoSongShowsTheSongPlayedNext() throws Exception {
        // a fresh player: no song, an empty queue (it otherwise keeps an earlier test's)
        for (String name : new String[]{"current", "queue"}) {
            // Clears PlayerControl's current song and queue fields on the shared player. The queue
            // gets an empty list, not null, and current gets null.
            Field field = PlayerControl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(StarrySky.with(), name.equals("queue") ? new ArrayList<>() : null);
        }
        // Built with no intent and no song playing, so the screen starts empty.
        screen = Robolectric.buildActivity(MusicActivity.class).setup();
        idle();
        PlayerFragment player = (PlayerFragment) screen.get().pagerAdapter.getPage(0);
        // The song starts after the screen is open; the title must come from the playback updates.
        MusicPlayer.getQueue().play(new ArrayList<>(Arrays.asList(song("l1", ""))), 0);
        waitFor(() -> "Title l1".equals(player.titleView.getText().toString()));
    }

    @Test
    public void lyricSearchSavesTheTypedSongAndRunsToTheEmptyView() throws Exception {
        play(0, song("g1", ""));
        LyricsFragment page = lyrics();
        // The link opens the search dialog; saving with a typed title closes it and hides the link
        // while the search runs.
        page.linkView.performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.lyric_title)).setText("Other");
        dialog.findViewById(R.id.lyric_save).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, page.linkView.getVisibility());
        // the lyric service's addresses are hidden: the search finds nothing and the link comes back
        waitFor(() -> page.linkView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.lrcContainer.getVisibility());

        // Cancel closes the dialog without a search.
        page.linkView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lyric_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void mvButtonOfAVideoSongOpensTheVideoScreen() throws Exception {
        // With cacheEnabled on and a song of this type with a page URL, the MV button is shown.
        LyricSettings.cacheEnabled = true;
        SongInfo video = song("h1", "msv_ysmic_musdic");
        video.setPageUrl("https://video.example/watch?v=h1");
        PlayerFragment player = play(0, video);
        assertEquals(View.VISIBLE, player.mvButton.getVisibility());
        player.mvButton.performClick();
        assertEquals(MusicMVActivity.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
        // Stops here as well as in tearDown.
        StarrySky.with().stopMusic();
    }

    @Test
    public void visualizerShowsOnlyWhenTheMicrophoneIsAllowed() throws Exception {
        PlayerFragment player = play(0, song("i1", ""));
        // Without the microphone permission the visualizer is not shown.
        assertNotEquals(View.VISIBLE, player.visualizer.getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Called directly after the grant so the fragment checks the permission again. The
        // visualizer is visible only if the player has a non-zero audio session id, otherwise
        // invisible.
        player.playbackListener.onPlayerStart();
        assertEquals(StarrySky.with().getAudioSessionId() != 0 ? View.VISIBLE : View.INVISIBLE, player.visualizer.getVisibility());
    }
}
