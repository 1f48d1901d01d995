/*
 * Tests the music-video screen under Robolectric, from launch to shutdown. Each test builds a
 * queue with mv and list, starts the screen through its own static starters, takes the intent the
 * shadow application recorded and builds the activity from it. Playback is observed through
 * ShadowMediaPlayer, whose info provider logs every opened data source in opened and reports a
 * three-minute length. Tests compare opened with the stream addresses they expect, and advance the
 * main looper clock to reach a video's end. waitFor bridges background work by idling the looper
 * until a condition holds. Teardown destroys the screen, stops audio and dismisses any floating
 * window, because those are process-wide.
 */
package com.selvovio.musicplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.provider.Settings;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dueeeke.videoplayer.player.VideoView;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.device.AppUtils;
import app.device.LyricConfig;
import app.lyric.ApiClient;
import app.db.PlaylistListDao;
import app.lyric.LyricSettings;
import app.ui.dialog.PlaylistDialogsTest;
import promo.cache.storage.CacheStore;

/** The music-video screen on MV songs of the NewPipe catalogue; the host gives each stream three minutes. */
@RunWith(RobolectricTestRunner.class)
public class MusicMVActivityTest {
    /**
     * Every data source the shadow media player was asked to open, in order, so the last element
     * is the newest stream; media clears it, and some tests clear it to keep only what opens after
     * a given point.
     */
    static final List<DataSource> opened = new ArrayList<>();
    Application app;
    /**
     * Holds only the newest screen, which close tears down; tests that reopen the screen destroy
     * the earlier one themselves before replacing it.
     */
    ActivityController<MusicMVActivity> controller;

    /**
     * Also called in the middle of a test to reinstall the recording provider after a failing one
     * was swapped in; doing so empties opened as well.
     */
    @Before
    public void media() {
        app = RuntimeEnvironment.getApplication();
        // known limit: with the hidden suffixes all "", an audio address that another test cached for a song whose
        // id is its page address stands where the video's is looked up; the cache outlives a test
        for (String id : new String[]{"yt01", "yt02", "yt03", "yt05", "yt08"}) {
            // Drops each test id's cache entry, keyed by its page address, so every lookup in this
            // test starts uncached.
            CacheStore.getInstance(app).remove(mv(id).getPageUrl());
        }
        opened.clear();
        // Every source opens as 180 000 ms of media with no preparation delay, so 181 seconds of
        // looper time always passes a video's end and the duration reads 3:00.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> {
            opened.add(source);
            return new ShadowMediaPlayer.MediaInfo(180_000, 0);
        });
    }

    @After
    public void close() {
        // Null when a test never opened a screen.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // The audio player and the floating window outlive the activity and would otherwise carry
        // into the next test.
        StarrySky.with().stopMusic();
        com.lzf.easyfloat.EasyFloat.dismissAppFloat();
    }

    /**
     * The type string marks a song as a video; a test that blanks it gets a plain song, which the
     * screen leaves out of its playlist. The name and artist embed the id so that views can be
     * checked against it.
     */
    static SongInfo mv(String id) {
        SongInfo song = new SongInfo();
        song.setSongId(id);
        song.setPageUrl("https://media.example/yt/watch/" + id);
        song.setSongName("title " + id);
        song.setArtist("artist " + id);
        song.setType("msv_ysmic_musdic");
        return song;
    }

    /**
     * Assertions compare the screen's playlist against a fresh list(...), which relies on SongInfo
     * equality rather than identity.
     */
    static ArrayList<SongInfo> list(String... ids) {
        ArrayList<SongInfo> songs = new ArrayList<>();
        for (String id : ids) {
            songs.add(mv(id));
        }
        return songs;
    }

    /**
     * setup runs create, start, resume and visible in one go; a test that must look between create
     * and start builds its controller by hand.
     */
    MusicMVActivity open(Intent intent) {
        controller = Robolectric.buildActivity(MusicMVActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Goes through startWithList as real callers do, so the intent under test is the one the
     * screen builds for itself, then blocks until the video reports playing.
     */
    MusicMVActivity openPlaying(SongInfo song, ArrayList<SongInfo> songs) throws InterruptedException {
        MusicMVActivity.startWithList(app, song, songs);
        MusicMVActivity screen = open(started());
        waitFor(() -> screen.videoView.isPlaying());
        return screen;
    }

    /**
     * Removes and returns the next recorded start, so each call consumes one intent.
     */
    Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Polls at most 300 times with 10 ms sleeps, about three seconds, and drains the main looper
     * each round so results posted from background threads arrive. The final assertTrue fails the
     * test if the condition is still false.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The resource id the drawable was created from, so icons compare directly with R.drawable
     * ids.
     */
    static int image(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Shape of a resolved stream address; tests pass the id and quality, as in
     * stream("yt03-720p.mp4").
     */
    static String stream(String name) {
        return "https://media.example/stream/" + name;
    }

    static DataSource source(String url) {
        return DataSource.toDataSource(url);
    }

    /**
     * Idles first so that a toast posted by a click is shown before its text is read.
     */
    static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Serves a small file under /stream/ on this machine; returns its address. */
    static String serve(HttpServer host, String name) {
        // Each request gets status 200 and a 1000-byte body of zeros, enough for a download to
        // finish. The address uses the port the system chose for a server bound to port 0.
        host.createContext("/stream/" + name, exchange -> {
            exchange.sendResponseHeaders(200, 1000);
            exchange.getResponseBody().write(new byte[1000]);
            exchange.close();
        });
        return "http://127.0.0.1:" + host.getAddress().getPort() + "/stream/" + name;
    }

    @Test
    public void playlistRowOpensTheScreenOnItsVideos() throws Exception {
        ArrayList<SongInfo> songs = list("yt01", "yt02", "yt03");
        // An empty type turns yt02 into a plain song that the screen must drop.
        songs.get(1).setType("");
        MusicMVActivity.startWithList(app, songs.get(2), songs);
        // Only created here, so the loading view can be checked before start and resume.
        controller = Robolectric.buildActivity(MusicMVActivity.class, started()).create();
        MusicMVActivity screen = controller.get();
        assertEquals(View.VISIBLE, screen.loadingView.getVisibility());
        controller.start().resume().visible();
        // The playlist keeps only the two videos, while the title already shows the tapped yt03.
        assertEquals(list("yt01", "yt03"), MusicMVActivity.playList);
        assertEquals("title yt03", text(screen.getWindow().getDecorView(), R.id.title));
        assertEquals("artist yt03", text(screen.getWindow().getDecorView(), R.id.artist));
        waitFor(() -> screen.videoView.isPlaying());
        // yt03 resolves to its 720p stream, and nothing else was opened before it.
        assertEquals(stream("yt03-720p.mp4"), screen.currentSong.getSongUrl());
        assertEquals(Arrays.asList(source(stream("yt03-720p.mp4"))), opened);
        assertEquals(View.GONE, screen.loadingView.getVisibility());
    }

    @Test
    public void playerMvButtonPausesTheAudioAndOpensItsSongWithTheQueuesVideos() throws Exception {
        ArrayList<SongInfo> queue = list("yt01", "yt02", "yt08");
        queue.get(1).setType("");
        // Starts audio at index 2, which is yt08.
        StarrySky.with().playMusic(queue, 2);
        waitFor(() -> StarrySky.with().isPlaying());
        // what the player's MV button calls
        MusicMVActivity.startNewTask(app, StarrySky.with().getNowPlayingSongInfo());
        Intent intent = started();
        // The starter is given a non-activity context, so the intent must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        MusicMVActivity screen = open(intent);
        // Opening the screen pauses the audio, and the playlist is rebuilt from the audio queue
        // without the non-video yt02.
        assertFalse(StarrySky.with().isPlaying());
        assertEquals(list("yt01", "yt08"), MusicMVActivity.playList);
        waitFor(() -> screen.videoView.isPlaying());
        assertEquals(source(stream("yt08-720p.mp4")), opened.get(opened.size() - 1));
    }

    @Test
    public void urlChainFallsBackToTheHiddenResolversAndAFailureCanBeRetried() throws Exception {
        // yt02 has no video: every resolver comes back empty and the player shows its error
        MusicMVActivity.startWithList(app, mv("yt02"), list("yt02", "yt05"));
        // yt05 follows yt02, so the next button can reach a song whose stream does resolve.
        MusicMVActivity screen = open(started());
        View error = screen.videoController.errorView;
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        // No resolver produced a stream, so the media player was never asked to open one.
        assertTrue(opened.isEmpty());
        // The play control stays usable while the error is shown.
        assertTrue(screen.playPauseView.isClickable());
        // a stream the player cannot open, retried once it can
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        screen.findViewById(R.id.button_next).performClick();
        // Requiring a resolved url tells this error apart from the earlier one, where no resolver
        // produced anything.
        waitFor(() -> error.getVisibility() == View.VISIBLE && screen.currentSong.getSongUrl() != null);
        // Restores the recording provider and empties opened, so opened holds only the retry
        // started by the error view's first child.
        media();
        ((ViewGroup) error).getChildAt(0).performClick();
        waitFor(() -> screen.videoView.isPlaying());
        // yt05 resolves to a 360p stream.
        assertEquals(Arrays.asList(source(stream("yt05-360p.mp4"))), opened);
    }

    @Test
    public void controlsPlayPauseSeekAndStepThroughTheQueue() throws Exception {
        MusicMVActivity screen = openPlaying(mv("yt01"), list("yt01", "yt03"));
        View root = screen.getWindow().getDecorView();
        // Moves the shadow clock 18 seconds into the 180-second video.
        ShadowLooper.idleMainLooper(18, TimeUnit.SECONDS);
        // Triggers a progress refresh now, rather than waiting for the next scheduled one, before
        // the bar and labels are read.
        screen.videoController.startProgress();
        shadowOf(Looper.getMainLooper()).idle();
        long position = screen.videoView.getCurrentPosition();
        assertTrue(position >= 18_000);
        SeekBar bar = root.findViewById(R.id.seekbar);
        // The bar runs from 0 to 100: at 18 000 ms that is 18 000 * 100 / 180 000 = 10.
        assertEquals(position * 100 / 180_000, bar.getProgress());
        // Minutes, then seconds padded to two digits; for example, 18 000 ms shows as 0:18.
        assertEquals(String.format("%d:%02d", position / 60_000, position / 1000 % 60), text(root, R.id.position));
        assertEquals("3:00", text(root, R.id.duration));

        // Releasing the bar at 50 seeks to half of 180 000 ms, which is 90 000.
        bar.setProgress(50);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(90_000, screen.videoView.getCurrentPosition());

        screen.playPauseView.performClick();
        assertFalse(screen.videoView.isPlaying());
        assertFalse(screen.playPauseView.playing);
        screen.playPauseView.performClick();
        assertTrue(screen.videoView.isPlaying());

        // At the first item, previous only toasts; next at the last item does the same.
        root.findViewById(R.id.button_previous).performClick();
        assertEquals(app.getString(R.string.app_toast_first_music), toast());
        root.findViewById(R.id.button_next).performClick();
        assertEquals("title yt03", text(root, R.id.title));
        waitFor(() -> screen.videoView.isPlaying());
        root.findViewById(R.id.button_next).performClick();
        assertEquals(app.getString(R.string.app_toast_last_music), toast());
        root.findViewById(R.id.button_previous).performClick();
        assertEquals("title yt01", text(root, R.id.title));

        // The first back press leaves full screen without finishing; the second one finishes.
        screen.videoView.startFullScreen();
        screen.onBackPressed();
        assertFalse(screen.videoView.isFullScreen());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void endOfAVideoPlaysTheNext() throws Exception {
        MusicMVActivity screen = openPlaying(mv("yt01"), list("yt01", "yt08"));
        // 181 seconds passes the 180-second end, so completion moves on to yt08.
        ShadowLooper.idleMainLooper(181, TimeUnit.SECONDS);
        // The resolved url is required as well as playing, so a passing check means yt08's stream
        // is the one playing.
        waitFor(() -> screen.videoView.isPlaying() && screen.currentSong.getSongUrl() != null);
        assertEquals("title yt08", screen.titleView.getText().toString());
        assertEquals(source(stream("yt08-720p.mp4")), opened.get(opened.size() - 1));
    }

    @Test
    public void inShuffleTheEndOfAVideoPlaysARandomOneWhichMayBeTheLast() throws Exception {
        MusicMVActivity screen = openPlaying(mv("yt01"), list("yt01"));
        // Starting from play-in-order (mode 0), two clicks reach shuffle, saved as mode 2.
        screen.playModeButton.performClick();
        screen.playModeButton.performClick();
        assertEquals(2, LyricConfig.getMvPlayMode());
        // Cleared so that opened.get(0) is the stream chosen after the end.
        opened.clear();
        ShadowLooper.idleMainLooper(181, TimeUnit.SECONDS);
        waitFor(() -> screen.videoView.isPlaying() && !opened.isEmpty());
        // With a single video, the random pick can only be yt01 itself, and shuffle allows that.
        assertEquals(source(stream("yt01-720p.mp4")), opened.get(0));
    }

    @Test
    public void modeButtonCyclesRepeatOffOneShuffleAndIsSaved() throws Exception {
        MusicMVActivity screen = openPlaying(mv("yt01"), list("yt01"));
        assertEquals(R.drawable.repeat_off_white_48x48, image(screen.playModeButton));
        // Each row gives the saved mode, icon and toast expected after one click; the cycle wraps
        // from 2 back to 0.
        int[][] cycle = {{1, R.drawable.repeat_white_48x48, R.string.toast_repeat_one},
                {2, R.drawable.shuffle_white_48x48, R.string.toast_shuffle},
                {0, R.drawable.repeat_off_white_48x48, R.string.toast_play_in_order},
                {1, R.drawable.repeat_white_48x48, R.string.toast_repeat_one}};
        for (int[] step : cycle) {
            screen.playModeButton.performClick();
            assertEquals(step[0], LyricConfig.getMvPlayMode());
            assertEquals(step[1], image(screen.playModeButton));
            assertEquals(app.getString(step[2]), toast());
        }
        // A reopened screen reads the saved mode 1 and shows the repeat-one icon.
        controller.pause().stop().destroy();
        MusicMVActivity again = openPlaying(mv("yt01"), list("yt01"));
        assertEquals(R.drawable.repeat_white_48x48, image(again.playModeButton));
    }

    @Test
    public void toolbarDownloadsTheVideoAddsItToAPlaylistSharesItAndADownloadedVideoPlaysItsFile() throws Exception {
        // Enables downloads so the toolbar's download item is visible.
        LyricSettings.setDownloadEnabled(true);
        // known limit: the flag's hidden key is the play mode's too ("")
        App.musicPreferences.edit().remove("").commit();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_AUDIO);
        // Port 0 lets the system pick a free port, which serve reads back.
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.start();
        try {
            MusicMVActivity screen = openPlaying(mv("yt03"), list("yt03"));
            assertTrue(screen.toolbar.getMenu().findItem(R.id.toolbar_download).isVisible());
            // the host serves the resolved video from this machine
            screen.currentSong.setSongUrl(serve(host, "yt03.mp4"));
            // The download finishes in the background; the wait polls until exactly one song is
            // stored.
            screen.toolbar.getMenu().performIdentifierAction(R.id.toolbar_download, 0);
            waitFor(() -> ApiClient.querySongs(app).size() == 1);
            SongInfo stored = ApiClient.querySongs(app).get(0);
            // The stored entry is flagged as both a video and local.
            assertTrue(stored.isMv() && stored.isLocal());
            assertEquals("title yt03", stored.getSongName());

            screen.toolbar.getMenu().performIdentifierAction(R.id.toolbar_add_to_playlist, 0);
            shadowOf(Looper.getMainLooper()).idle();
            // The dialog's first option creates a new playlist, here named Videos, which must then
            // hold yt03.
            PlaylistDialogsTest.pick(0);
            PlaylistDialogsTest.name("Videos");
            waitFor(() -> PlaylistListDao.queryPlaylistLists().size() == 1);
            waitFor(() -> PlaylistListDao.queryPlaylistLists().get(0).songs.size() == 1);
            assertEquals("yt03", PlaylistListDao.queryPlaylistLists().get(0).songs.get(0).getSongId());

            screen.toolbar.getMenu().performIdentifierAction(R.id.toolbar_share, 0);
            // Sharing goes through a chooser whose EXTRA_INTENT carries the ACTION_SEND text.
            Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("title yt03"));

            // opened again, the video plays from the stored file, found by its id
            controller.pause().stop().destroy();
            opened.clear();
            // The stored song is matched to yt03 by id, not by the stream address.
            MusicMVActivity again = openPlaying(mv("yt03"), list("yt03"));
            // Only the stored file is opened; no stream is resolved.
            assertEquals(Arrays.asList(source(stored.getSongUrl())), opened);
            // a song that is a downloaded video plays its own file
            again.playSong(stored);
            assertEquals(source(stored.getSongUrl()), opened.get(opened.size() - 1));
        } finally {
            // Stops the server at once, even when an assertion failed.
            host.stop(0);
        }
    }

    @Test
    public void queueSheetMarksTheCurrentVideoDownloadsOneAndPlaysATappedOne() throws Exception {
        LyricSettings.setCacheEnabled(true);
        App.musicPreferences.edit().remove("").commit();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_AUDIO);
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.start();
        try {
            MusicMVActivity screen = openPlaying(mv("yt01"), list("yt01", "yt03"));
            screen.findViewById(R.id.iv_options).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            RecyclerView rows = sheet.findViewById(R.id.recycler_view);
            shadowOf(Looper.getMainLooper()).idle();
            View first = rows.findViewHolderForAdapterPosition(0).itemView;
            View second = rows.findViewHolderForAdapterPosition(1).itemView;
            // The current video's title is tinted colorSecondary, and the other rows use
            // colorText.
            assertEquals(app.getColor(R.color.colorSecondary), ((TextView) first.findViewById(R.id.title)).getCurrentTextColor());
            assertEquals(app.getColor(R.color.colorText), ((TextView) second.findViewById(R.id.title)).getCurrentTextColor());
            assertEquals("artist yt03", text(second, R.id.sub_title));

            // a row's more menu shares its song
            second.findViewById(R.id.iv_song_more).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ListView menu = PlaylistDialogsTest.find(shadowOf(app).getLatestPopupWindow().getContentView(), ListView.class, null);
            // Position 1 of the popup menu is the share action.
            menu.performItemClick(menu.getChildAt(1), 1, 1);
            assertTrue(started().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains("title yt03"));

            // The sheet's download reads the song's download url, here pointed at the local
            // server.
            MusicMVActivity.playList.get(1).setDownloadUrl(serve(host, "yt03.mp4"));
            second.findViewById(R.id.menu_download).performClick();
            waitFor(() -> ApiClient.querySongs(app).size() == 1);
            // Tapping a row dismisses the sheet and switches the screen to that song.
            second.performClick();
            assertFalse(sheet.isShowing());
            assertEquals("title yt03", screen.titleView.getText().toString());
            waitFor(() -> screen.videoView.isPlaying());
            // stored from the sheet as a song (not as a video), the video still streams
        assertEquals(source(stream("yt03-720p.mp4")), opened.get(opened.size() - 1));
        } finally {
            host.stop(0);
        }
    }

    @Test
    public void continueAsAudioPlaysTheQueueFromTheSameSongAtTheVideosPosition() throws Exception {
        MusicMVActivity screen = openPlaying(mv("yt03"), list("yt01", "yt03"));
        // Five seconds in, so the audio player is expected to resume from at least there.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The screen finishes, shows a toast and hands the same queue to audio with yt03 as the
        // current song.
        screen.findViewById(R.id.bt_resume_playback).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(app.getString(R.string.toast_continue_in_audio_player), toast());
        waitFor(() -> StarrySky.with().isPlaying());
        assertEquals("yt03", StarrySky.with().getNowPlayingSongId());
        assertEquals(list("yt01", "yt03"), StarrySky.with().getPlayList());
        // At least 5000 ms, carried over from the video's position.
        assertTrue(StarrySky.with().getPlayingPosition() >= 5000);
    }

    /**
     * The floating window is app-wide, so these helpers look it up without needing a screen.
     */
    static View floatView(int id) {
        return com.lzf.easyfloat.EasyFloat.getAppFloatView().findViewById(id);
    }

    /**
     * The window's first child is its video view.
     */
    static VideoView floatVideo() {
        return (VideoView) ((ViewGroup) com.lzf.easyfloat.EasyFloat.getAppFloatView()).getChildAt(0);
    }

    @Test
    public void floatWindowAfterTheOverlayPermissionPlaysPausesResizesAndCloses() throws Exception {
        MusicMVActivity screen = openPlaying(mv("yt01"), list("yt01", "yt08"));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Without overlay permission, the first click asks for it through the settings screen.
        screen.findViewById(R.id.view_click).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        // Granting the permission and returning RESULT_OK moves playback into the floating window
        // at the same position, and the screen finishes.
        shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
        waitFor(() -> floatVideo().isPlaying());
        assertTrue(floatVideo().getCurrentPosition() >= 5000);

        floatView(R.id.play).performClick();
        assertFalse(floatVideo().isPlaying());
        assertEquals(R.drawable.ic_nf_play, image((ImageView) floatView(R.id.play)));
        floatView(R.id.play).performClick();
        assertTrue(floatVideo().isPlaying());

        floatView(R.id.aspect_ratio).performClick();
        // The aspect button sets the window width to 8/9 of the screen, dividing first: a
        // 1080-pixel screen gives 1080 / 9 * 8 = 960. It also saves the aspect value 2.
        assertEquals(AppUtils.getScreenWidth() / 9 * 8, com.lzf.easyfloat.widget.appfloat.FloatManager.INSTANCE.getAppFloatManager(null).params.width);
        assertEquals(R.drawable.ic_nf_aspect_ratio_1_1, image((ImageView) floatView(R.id.aspect_ratio)));
        assertEquals(2, App.musicPreferences.getInt("", 0));

        // Close removes the window entirely.
        floatView(R.id.close).performClick();
        assertNull(com.lzf.easyfloat.EasyFloat.getAppFloatView());
    }

    @Test
    public void floatWindowMovedOnToAVideoWithoutStreamStopsLoading() throws Exception {
        // With overlays already allowed, the click opens the floating window directly.
        ShadowSettings.setCanDrawOverlays(true);
        MusicMVActivity screen = openPlaying(mv("yt01"), list("yt01", "yt02"));
        screen.findViewById(R.id.view_click).performClick();
        waitFor(() -> floatVideo().isPlaying());
        // After yt01 ends, the window moves to yt02, which has no stream: loading must stop and
        // playback must stay stopped.
        ShadowLooper.idleMainLooper(181, TimeUnit.SECONDS);
        waitFor(() -> floatView(R.id.loading_view).getVisibility() == View.GONE);
        assertFalse(floatVideo().isPlaying());
    }

    @Test
    public void floatWindowPlaysOnThroughTheQueueAndOpensTheScreenOnItsSong() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        MusicMVActivity screen = openPlaying(mv("yt01"), list("yt01", "yt08"));
        screen.findViewById(R.id.view_click).performClick();
        waitFor(() -> floatVideo().isPlaying());
        // The first end moves to yt08; the second end, at the last item, shows a toast rather than
        // wrapping around.
        ShadowLooper.idleMainLooper(181, TimeUnit.SECONDS);
        waitFor(() -> floatVideo().isPlaying());
        assertEquals(source(stream("yt08-720p.mp4")), opened.get(opened.size() - 1));
        ShadowLooper.idleMainLooper(181, TimeUnit.SECONDS);
        assertEquals(app.getString(R.string.end_of_playlist), toast());

        // Seeks to 60 s; fetch_mv then closes the window and starts the screen on yt08 at that
        // position with the same queue.
        floatVideo().seekTo(60_000);
        shadowOf(Looper.getMainLooper()).idle();
        floatView(R.id.fetch_mv).performClick();
        assertNull(com.lzf.easyfloat.EasyFloat.getAppFloatView());
        // The first screen is destroyed before the new one replaces controller.
        controller.pause().stop().destroy();
        MusicMVActivity again = open(started());
        assertEquals("title yt08", again.titleView.getText().toString());
        assertEquals(list("yt01", "yt08"), MusicMVActivity.playList);
        waitFor(() -> again.videoView.isPlaying());
        assertTrue(again.videoView.getCurrentPosition() >= 60_000);
    }
}
