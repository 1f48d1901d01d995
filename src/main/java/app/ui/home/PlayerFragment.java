/*
 * Shows the now-playing page: cover, title, artist, times, seek bar, play/pause, skip, play-mode,
 * info, menu and MV buttons, plus an audio visualizer over the cover. onViewCreated binds every
 * view, wires the listeners, applies the saved play mode, starts a lifecycle-bound progress timer,
 * subscribes playbackListener to the player's state and only then calls initData. initData picks
 * the song to show, syncs the controls with the player and registers on EventBus, so the sticky
 * PlaybackState handled by onUpdateUI arrives after the views exist. updateSongInfo redraws times,
 * the MV button, the cover and the lyrics page, and coverLoadCallback finishes the cover by
 * setting it and blurring it into the background. onDestroyView undoes the timer, the EventBus
 * registration, the visualizer capture and pending lyric work.
 */
package app.ui.home;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.freedom.lauzy.playpauseviewlib.PlayPauseView;
import com.lzx.basecode.TimerTaskManager;
import com.lzx.starrysky.PlayerEventCallback;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;
import com.selvovio.musicplayer.ui.MusicActivity;
import com.selvovio.musicplayer.ui.MusicMVActivity;
import com.selvovio.musicplayer.ui.widget.MusicLoadedProgress;
import com.selvovio.musicplayer.ui.widget.MyBarVisualizer;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.StringDecoder;
import app.device.AppUtils;
import app.device.BlurTask;
import app.device.CoverTarget;
import app.device.AlbumArtCoverTarget;
import app.device.CoverListener;
import app.device.PlayMenuClickListener;
import app.lyric.ApiClient;
import app.lyric.LyricCache;
import app.lyric.LyricSettings;
import app.player.PlaybackState;
import app.ui.home.dialog.SongInfoDialog;
import com.androidnetworking.AndroidNetworking;
import task.BackgroundTask;
import task.ThreadUtils;

/**
 * 播放页面，用户查看歌曲信息，如封面 歌名，歌手，播放控制
 */
public class PlayerFragment extends me.yokeyword.fragmentation.SupportFragment {

    public static final String TAG = PlayerFragment.class.getSimpleName();

    public RoundedImageView coverImage;
    public ImageView backgroundImage;
    public MusicLoadedProgress loadingProgress;
    public SeekBar seekBar;
    public TextView titleView;
    public TextView artistView;
    public TextView durationView;
    public TextView currentTimeView;
    public ImageView previousButton;
    public ImageView nextButton;
    public PlayPauseView playPauseView;
    public ImageView playModeButton;
    public ImageView infoButton;
    public MyBarVisualizer visualizer;
    public View mvButton;

    /**
     * Song the page shows: the player's now-playing song, else the first playlist entry, later
     * replaced by a prepared PlaybackState's song; null means nothing to show, and the play, info,
     * menu and MV handlers each check it before acting.
     */
    public SongInfo currentSong;
    /**
     * Created in onViewCreated and observed by the activity's lifecycle; its updateProgressTask is
     * a ProgressUpdater, run while the timer is started and halted on pause, buffering, stop,
     * error, completion and during seek-bar drags.
     */
    public TimerTaskManager timerManager;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view's XML layout params are not resolved
        // against the container; the lint warning for that is suppressed above.
        return inflater.inflate(R.layout.fragment_player, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Every view must be bound before the player observer and initData run at the end of this
        // method, since both write to these fields.
        mvButton = view.findViewById(R.id.mv_button);
        mvButton.setOnClickListener(mvClickListener);
        infoButton = view.findViewById(R.id.info_button);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throwables are caught so a failing dialog only logs instead of crashing the
                // click.
                try {
                    if (currentSong != null) {
                        new SongInfoDialog(_mActivity, currentSong).show();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        // Clears Glide's in-memory cache each time the view is created, so the cover requested in
        // updateSongInfo cannot come from memory.
        com.bumptech.glide.Glide.get(App.appContext).clearMemory();
        // The menu root and the background image are looked up in the activity, not in this
        // fragment's view, so they belong to the host layout.
        View menuRoot = _mActivity.findViewById(R.id.menu_root);
        menuRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                me.yokeyword.fragmentation.SupportActivity activity = _mActivity;
                // Read at click time, so the menu always matches the song shown when tapped, not
                // when the listener was set.
                SongInfo currentSong = PlayerFragment.this.currentSong;
                if (currentSong != null) {
                    androidx.appcompat.widget.PopupMenu popupMenu = new androidx.appcompat.widget.PopupMenu(activity, v);
                    popupMenu.getMenuInflater().inflate(R.menu.menu_song, popupMenu.getMenu());
                    // The song-info item is shown only for local songs.
                    if (currentSong.isLocal()) {
                        popupMenu.getMenu().findItem(R.id.menu_song_info).setVisible(true);
                    } else {
                        popupMenu.getMenu().findItem(R.id.menu_song_info).setVisible(false);
                    }
                    // Saving is offered only for non-local songs, and only while download or cache
                    // is enabled in LyricSettings.
                    if (currentSong.isLocal() || !LyricSettings.isDownloadOrCacheEnabled()) {
                        popupMenu.getMenu().findItem(R.id.menu_save).setVisible(false);
                    } else {
                        popupMenu.getMenu().findItem(R.id.menu_save).setVisible(true);
                    }
                    popupMenu.setOnMenuItemClickListener(new PlayMenuClickListener(currentSong, activity));
                    popupMenu.show();
                }
            }
        });
        backgroundImage = _mActivity.findViewById(R.id.imageview_background);
        titleView = view.findViewById(R.id.title_view);
        artistView = view.findViewById(R.id.artist_view);
        currentTimeView = view.findViewById(R.id.current_time_view);
        seekBar = view.findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek here; setProgress calls from the progress updater arrive
                // with fromUser false and so never feed back into seekTo.
                if (fromUser) {
                    StarrySky.with().seekTo(seekBar.getProgress());
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The progress timer is halted while the thumb is held so its ticks cannot move
                // the bar under the finger.
                timerManager.stopToUpdateProgress();
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                timerManager.startToUpdateProgress();
                // A final seek at release makes the player land on the exact thumb position even
                // if the last drag event was missed.
                StarrySky.with().seekTo(seekBar.getProgress());
            }
        });
        durationView = view.findViewById(R.id.duration_view);
        playModeButton = view.findViewById(R.id.image_loop);
        playModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles the stored mode 0, 1, 2 and back to 0; a stored 2 gives (2 + 1) % 3 = 0.
                // The new value is saved before the player is updated.
                int playMode = (App.musicPreferences.getInt(StringDecoder.decode(""), 0) + 1) % 3;
                App.musicPreferences.edit().putInt(StringDecoder.decode(""), playMode).apply();
                // Each mode pairs one repeat-mode call with a toast and an icon; the mapping must
                // stay the same as the startup switch below.
                switch (playMode) {
                    case 0:
                        StarrySky.with().setRepeatMode(100, false);
                        AppUtils.showShortToastRes(R.string.playmode_sequence);
                        playModeButton.setImageResource(R.drawable.image_skip_loop);
                        break;
                    case 1:
                        StarrySky.with().setRepeatMode(200, true);
                        AppUtils.showShortToastRes(R.string.playmode_loop);
                        playModeButton.setImageResource(R.drawable.image_repeat_loop);
                        break;
                    case 2:
                        StarrySky.with().setRepeatMode(300, false);
                        AppUtils.showShortToastRes(R.string.playmode_random);
                        playModeButton.setImageResource(R.drawable.image_shuffle_loop);
                        break;
                }
            }
        });
        // Applies the saved mode at startup without a toast; a stored value outside 0 to 2 matches
        // no case and leaves the player's mode and the layout's icon unchanged.
        int playMode = App.musicPreferences.getInt(StringDecoder.decode(""), 0);
        switch (playMode) {
            case 0:
                StarrySky.with().setRepeatMode(100, false);
                playModeButton.setImageResource(R.drawable.image_skip_loop);
                break;
            case 1:
                StarrySky.with().setRepeatMode(200, true);
                playModeButton.setImageResource(R.drawable.image_repeat_loop);
                break;
            case 2:
                StarrySky.with().setRepeatMode(300, false);
                playModeButton.setImageResource(R.drawable.image_shuffle_loop);
                break;
        }
        nextButton = view.findViewById(R.id.button_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player decides whether a next song exists; when it does not, only a toast is
                // shown.
                if (StarrySky.with().isSkipToNextEnabled()) {
                    StarrySky.with().skipToNext();
                } else {
                    AppUtils.showShortToastRes(R.string.toast_no_next_song);
                }
            }
        });
        playPauseView = view.findViewById(R.id.button_play);
        playPauseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An idle player is started from scratch with currentSong, and nothing happens if
                // there is none; otherwise the tap toggles between pause and resume.
                if (StarrySky.with().isIdle()) {
                    try {
                        if (currentSong != null) {
                            StarrySky.with().playMusicByInfo(currentSong);
                            playPauseView.play();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else {
                    if (StarrySky.with().isPlaying()) {
                        StarrySky.with().pauseMusic();
                        playPauseView.pause();
                    } else {
                        StarrySky.with().restoreMusic();
                        playPauseView.play();
                    }
                }
            }
        });
        loadingProgress = view.findViewById(R.id.loading);
        previousButton = view.findViewById(R.id.button_previous);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StarrySky.with().isSkipToPreviousEnabled()) {
                    StarrySky.with().skipToPrevious();
                } else {
                    AppUtils.showShortToastRes(R.string.toast_no_previous_song);
                }
            }
        });
        coverImage = view.findViewById(R.id.cover_image);
        // Cover height is the screen width minus 50dp on each side; if dpToPx(50) returns 150 on a
        // 1080px-wide screen, the height is 1080 - 300 = 780.
        coverImage.getLayoutParams().height = AppUtils.getScreenWidth() - AppUtils.dpToPx(50) * 2;
        visualizer = view.findViewById(R.id.visualizer);
        // The visualizer gets the cover's height so it overlays the cover area exactly.
        visualizer.getLayoutParams().height = coverImage.getLayoutParams().height;
        visualizer.setColor(androidx.core.content.ContextCompat.getColor(App.appContext, R.color.visualizer_color));
        visualizer.setDensity(40f);
        // the timer follows the host activity's lifecycle
        timerManager = new TimerTaskManager();
        androidx.lifecycle.Lifecycle lifecycle = _mActivity.getLifecycle();
        // Removing before adding keeps a second onViewCreated on the same activity from
        // registering the timer as an observer twice.
        if (lifecycle != null) lifecycle.removeObserver(timerManager);
        if (lifecycle != null) lifecycle.addObserver(timerManager);
        // The updater receives this fragment, and its ticks update the progress views while the
        // timer runs.
        timerManager.updateProgressTask = new ProgressUpdater(this);

        // Observed with the activity as lifecycle owner, so these callbacks follow the activity,
        // not this fragment's view.
        StarrySky.with().playbackState().observe(_mActivity, playbackListener);
        // Runs last because it needs every view and timerManager to be set.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Re-enables the capture disabled in onPause, only when the visualizer is allowed and
            // a capture object exists; errors are only logged.
            if (ApiClient.isVisualizerAllowed(App.appContext)) {
                if (visualizer.getVisualizer() != null) {
                    if (visualizer.getVisualizer().getEnabled() == false) {
                        visualizer.getVisualizer().setEnabled(true);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (ApiClient.isVisualizerAllowed(App.appContext)) {
                // Mirrors onResume: capture is turned off while the page is not in the foreground.
                if (visualizer.getVisualizer() != null && visualizer.getVisualizer().getEnabled() == true) {
                    visualizer.getVisualizer().setEnabled(false);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (ApiClient.isVisualizerAllowed(App.appContext)) {
                if (visualizer.getVisualizer() != null) {
                    // The capture is released with the view; a later onPlayerStart attaches a new
                    // one.
                    visualizer.releaseCapture();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Removing the progress task stops ticks from touching views that no longer exist.
        timerManager.removeUpdateProgressTask();
        // Pairs with the registration made on both paths of initData.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // Cancels a pending lyric background task and every network request tagged with
        // LyricCache's class name.
        BackgroundTask<String> currentTask = LyricCache.currentTask;
        if (currentTask != null) {
            ThreadUtils.cancel(currentTask);
        }
        AndroidNetworking.cancel(LyricCache.class.getName());
    }

    private void initData() {
        // Fallback order: the now-playing song, then the first playlist entry; with neither, the
        // page stays empty.
        currentSong = StarrySky.with().getNowPlayingSongInfo();

        boolean hasSong = false;

        if (currentSong == null) {
            List<SongInfo> songs = StarrySky.with().getPlayList();
            if (songs.size() > 0) {
                currentSong = songs.get(0);
                hasSong = true;
            }
        } else {
            hasSong = true;
        }

        // Even with no song, the fragment registers so the sticky PlaybackState of the next song
        // can fill the page.
        if (!hasSong) {
            // nothing to show yet: the next song's events fill the page
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
            return;
        }

        updateSongInfo();

        // Syncs the controls with the player: playing starts the timer and shows play, paused
        // enables the button, shows pause and hides the loader; any other state leaves the layout
        // defaults.
        if (StarrySky.with().isPlaying()) {
            timerManager.startToUpdateProgress();
            if (!playPauseView.mIsPlaying) {
                playPauseView.play();
            }
        } else if (StarrySky.with().isPaused()) {
            playPauseView.setEnabled(true);
            playPauseView.pause();
            loadingProgress.setVisibility(View.INVISIBLE);
        }
        // Registered last because the sticky event is delivered at once on registration, and it
        // must find the views already in sync.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    /**
     * Sticky and main-thread delivery mean the latest state is handled as soon as initData
     * registers, and every handler here may touch views.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateUI(PlaybackState playbackState) {
        if (playbackState == null) return;
        try {
            // A null seekBar means the views are not bound yet, so the event is dropped.
            if (seekBar == null) {
                return;
            }
            // A prepared state marks a new song: times reset to the initial text, progress to 0,
            // info is redrawn and the visualizer is hidden until onPlayerStart shows it again.
            if (playbackState.isPrepared) {
                if (playbackState.songInfo != null) {
                    currentSong = playbackState.songInfo;
                }
                if (!playPauseView.mIsPlaying) {
                    playPauseView.play();
                }
                durationView.setText(getString(R.string.text_initial_time));
                currentTimeView.setText(getString(R.string.text_initial_time));
                seekBar.setProgress(0);
                updateSongInfo();
                visualizer.setVisibility(View.INVISIBLE);
            }
            // The loader and the disabled button follow isPlaying; any other state re-enables the
            // button and hides the loader.
            if (playbackState.isPlaying) {
                loadingProgress.setVisibility(View.VISIBLE);
                playPauseView.setEnabled(false);
            } else {
                playPauseView.setEnabled(true);
                loadingProgress.setVisibility(View.INVISIBLE);
            }
        } catch (Throwable e) {
            // Any failure while updating is swallowed, so a bad event never crashes the page.
            e.getMessage();
        }
    }

    public final void updateSongInfo() {
        if (currentSong == null) return;
        // Times are written only when positive, so an unknown zero duration or position keeps the
        // previous text.
        if (StarrySky.with().getDuration() > 0) {
            durationView.setText(AppUtils.formatDuration(StarrySky.with().getDuration()));
        }
        if (StarrySky.with().getPlayingPosition() > 0) {
            currentTimeView.setText(AppUtils.formatDuration(StarrySky.with().getPlayingPosition()));
        }
        // The MV button appears only when the song has a page URL, its type equals this exact
        // literal and a LyricSettings feature is enabled; otherwise it is removed and disabled.
        if (!TextUtils.isEmpty(currentSong.getPageUrl())
                && "msv_ysmic_musdic".equals(currentSong.getType())
                && LyricSettings.isAnyFeatureEnabled()) {
            mvButton.setVisibility(View.VISIBLE);
            mvButton.setEnabled(true);
        } else {
            mvButton.setVisibility(View.GONE);
            mvButton.setEnabled(false);
        }

        // cover loaded as a 300x300 bitmap with the default album art as placeholder and error image
        if (TextUtils.isEmpty(currentSong.getSongCover())) {
            long albumId = AppUtils.parseLongSafe(currentSong.getAlbumId());
            CoverListener callback = coverLoadCallback;
            com.bumptech.glide.RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(App.appContext).asBitmap()
                    .load(AppUtils.buildAlbumArtUri(albumId)).override(300, 300)
                    .placeholder(R.drawable.image_default_album_art).error(R.drawable.image_default_album_art);
            request.fitCenter().into(new AlbumArtCoverTarget(callback));
        } else {
            String coverUrl = currentSong.getSongCover();
            CoverListener callback = coverLoadCallback;
            com.bumptech.glide.RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(App.appContext).asBitmap()
                    .load(coverUrl).override(300, 300)
                    .placeholder(R.drawable.image_default_album_art).error(R.drawable.image_default_album_art);
            request.fitCenter().into(new CoverTarget(callback));
        }
        titleView.setText(currentSong.getSongName());
        if (!TextUtils.isEmpty(currentSong.getArtist())) {
            artistView.setVisibility(View.VISIBLE);
            artistView.setText(currentSong.getArtist());
        } else {
            artistView.setVisibility(View.GONE);
        }
        // The pager's page 1 is cast to LyricsFragment and receives the song only once added; a
        // failed cast or a missing page is caught and logged.
        MusicActivity activity = (MusicActivity) _mActivity;
        try {
            LyricsFragment songPage = (LyricsFragment) activity.pagerAdapter.getPage(1);
            if (songPage.isAdded()) {
                songPage.showSongInfo(currentSong);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the MV screen for the song shown at tap time; the button is visible only when
     * updateSongInfo's checks pass.
     */
    public View.OnClickListener mvClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (currentSong != null) {
                MusicMVActivity.startNewTask(_mActivity, currentSong);
            }
        }
    };

    /**
     * Both callbacks do the same work: set the cover, then render a blurred copy into the
     * background image with BlurTask. The inner try keeps the cover set even if the blur fails.
     */
    public CoverListener coverLoadCallback = new CoverListener() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
            try {
                coverImage.setImageBitmap(bitmap);
                try {
                    new BlurTask(App.appContext, 25, bitmap, backgroundImage).execute(new Drawable[0]);
                } catch (Throwable e) {
                    e.getMessage();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onBitmapUpdated(Bitmap bitmap) {
            try {
                coverImage.setImageBitmap(bitmap);
                try {
                    new BlurTask(App.appContext, 25, bitmap, backgroundImage).execute(new Drawable[0]);
                } catch (Throwable e) {
                    e.getMessage();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    // player events: drive the progress timer, the play/pause button and the visualizer
    public PlayerEventCallback playbackListener = new PlayerEventCallback() {

        // Starts the progress timer, writes the duration once it is known and attaches the
        // visualizer to the player's audio session when allowed.
        @Override
        public void onPlayerStart() {
            if (!playPauseView.mIsPlaying) {
                playPauseView.play();
            }
            timerManager.startToUpdateProgress();
            long totalDuration = StarrySky.with().getDuration();
            if (totalDuration > 0) {
                durationView.setText(AppUtils.formatDuration(totalDuration));
            }
            try {
                if (ApiClient.isVisualizerAllowed(App.appContext)) {
                    int audioSessionId = StarrySky.with().getAudioSessionId();
                    // A changed session releases the old capture first; a session id of 0 hides
                    // the visualizer, any other id attaches to it. With the same id, only
                    // visibility is restored.
                    if (visualizer.getAudioSessionId() != audioSessionId) {
                        if (visualizer.getVisualizer() != null) {
                            visualizer.releaseCapture();
                        }
                        if (audioSessionId == 0) {
                            visualizer.setVisibility(View.INVISIBLE);
                        } else {
                            visualizer.setPlayer(audioSessionId);
                            visualizer.setVisibility(View.VISIBLE);
                        }
                    } else {
                        visualizer.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPlayerPause() {
            // Only the timer stops; the play/pause icon was already switched by the click handler.
            timerManager.stopToUpdateProgress();
        }

        @Override
        public void onError(int code, String errorMessage) {
            // On error the icon shows pause and the timer stops, so the progress views freeze at
            // the failure point.
            playPauseView.pause();
            timerManager.stopToUpdateProgress();
        }

        @Override
        public void onBuffering() {
            // Progress and visualizer pause while buffering; onPlayerStart resumes both.
            timerManager.stopToUpdateProgress();
            visualizer.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onPlayerStop() {
            // Resets the controls fully: pause icon, timer off, loader hidden, button clickable
            // and visualizer hidden.
            playPauseView.pause();
            timerManager.stopToUpdateProgress();
            loadingProgress.setVisibility(View.INVISIBLE);
            playPauseView.setClickable(true);
            visualizer.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onPlayCompletion(SongInfo songInfo) {
            // The capture is released at the end of each song, so the next onPlayerStart sets up
            // the visualizer again.
            try {
                if (visualizer.getVisualizer() != null) {
                    visualizer.releaseCapture();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            playPauseView.pause();
            timerManager.stopToUpdateProgress();
        }
    };
}
