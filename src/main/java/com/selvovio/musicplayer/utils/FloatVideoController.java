/*
 * Drives the overlay controls of a floating video window and feeds its VideoView the current
 * song's video. The constructor resolves a WindowManager, wires the close, play, size, MV and
 * touch handlers, applies the saved size mode, registers stateListener and then calls loadSong.
 * loadSong either plays a local MV URL at once or resolves an id on a BackgroundTask and builds
 * the play URL from it. stateListener updates the loading view and play icon, and seeks to
 * resumePosition once. On completion it moves currentSong to the next playlist entry and calls
 * loadSong again. onDetachedFromWindow removes the listener and cancels any pending task.
 */
package com.selvovio.musicplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.lzx.starrysky.SongInfo;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;
import com.selvovio.musicplayer.ui.MusicMVActivity;

import androidx.core.content.ContextCompat;

import app.StringDecoder;
import app.device.AppUtils;
import app.lyric.ApiClient;
import core.music.app.lyric.VideoUrlResolver;
import core.music.app.lyric.FallbackUrlResolver;
import app.lyric.StreamSource;
import task.BackgroundTask;
import task.ThreadUtils;

import java.util.ArrayList;

/**
 * Controller for the floating video window: play/pause, size toggle, opening the MV screen
 * and advancing to the next song of the playlist.
 */
public class FloatVideoController extends BaseVideoController {
    public static final String TAG = FloatVideoController.class.getSimpleName();
    public View mvButton;
    public ImageView playButton;
    public View closeButton;
    public ImageView ratioButton;
    public View videoContainer;
    public View loadingView;
    /**
     * Holds the single pending resolve task. loadSong cancels it before starting a new one, and
     * onDetachedFromWindow cancels it when the view goes away.
     */
    public BackgroundTask<String> loadTask;
    /**
     * May be null or empty. It is used to pick the next song on completion and is passed whole to
     * the MV screen.
     */
    public ArrayList<SongInfo> playlist;

    /**
     * The player seeks here on the first STATE_PLAYING, then this is reset to 0 so that later
     * playing states don't seek again.
     */
    public long resumePosition;
    /**
     * This is replaced by the next playlist entry on completion, and loadSong stores the resolved
     * id as its song URL.
     */
    public SongInfo currentSong;
    public VideoView videoView;

    public Activity activity;
    public WindowManager windowManager;

    /**
     * A size counter: only screenMode % 3 selects the size, with 0 small, 1 medium and 2 large.
     */
    public int screenMode = 1;

    /**
     * context is cast to Activity, so passing any other Context throws ClassCastException here.
     */
    public FloatVideoController(Context context,
                                VideoView player,
                                SongInfo song,
                                ArrayList<SongInfo> playlist,
                                long position) {
        super(context);
        currentSong = song;
        resumePosition = position;
        this.playlist = playlist;
        this.activity = (Activity) context;
        Context appContext = App.appContext;
        int sdkInt = Build.VERSION.SDK_INT;
        Object systemService;
        // The WindowManager comes from the application context. Below API level M its service name
        // is looked up through ContextCompat, and a null name leaves windowManager null.
        if (sdkInt >= Build.VERSION_CODES.M) {
            systemService = appContext.getSystemService(WindowManager.class);
        } else {
            String serviceName;
            if (sdkInt >= Build.VERSION_CODES.M) {
                serviceName = appContext.getSystemServiceName(WindowManager.class);
            } else {
                serviceName = ContextCompat.getSystemServiceName(appContext, WindowManager.class);
            }
            systemService = serviceName != null ? appContext.getSystemService(serviceName) : null;
        }
        windowManager = (WindowManager) systemService;
        videoView = player;
        // The player view itself is the container whose layout params get resized.
        videoContainer = player;

        closeButton = findViewById(R.id.close);
        closeButton.setOnClickListener(v -> com.lzf.easyfloat.EasyFloat.dismissAppFloat());
        playButton = findViewById(R.id.play);
        // Toggles playback and swaps the icon at once. stateListener sets the same icons when the
        // player reports PLAYING or PAUSED.
        playButton.setOnClickListener(v -> {
            if (player.isPlaying()) {
                player.pause();
                playButton.setImageResource(R.drawable.ic_nf_play);
            } else {
                player.start();
                playButton.setImageResource(R.drawable.ic_nf_pause);
            }
        });
        loadingView = findViewById(R.id.loading_view);
        ratioButton = findViewById(R.id.aspect_ratio);
        // the stored value keeps growing with each toggle, only its remainder is the mode
        screenMode = App.musicPreferences.getInt(StringDecoder.decode(""), 1) % 3;
        // Width is the screen width divided by 9 (integer division), times 4, 6 or 8, and height
        // is width times 0.562, close to 9:16. On a 1080 px screen the three modes give 480x269,
        // 720x404 and 960x539.
        if (screenMode == 0) {
            videoContainer.getLayoutParams().width = AppUtils.getScreenWidth() / 9 * 4;
            videoContainer.getLayoutParams().height =
                    (int) (videoContainer.getLayoutParams().width * 0.562F);
            ratioButton.setImageResource(R.drawable.ic_nf_aspect_ratio_16_9);
        } else if (screenMode == 1) {
            videoContainer.getLayoutParams().width = AppUtils.getScreenWidth() / 9 * 6;
            videoContainer.getLayoutParams().height =
                    (int) (videoContainer.getLayoutParams().width * 0.562F);
            ratioButton.setImageResource(R.drawable.ic_nf_aspect_ratio_4_3);
        } else if (screenMode == 2) {
            videoContainer.getLayoutParams().width = AppUtils.getScreenWidth() / 9 * 8;
            videoContainer.getLayoutParams().height =
                    (int) (videoContainer.getLayoutParams().width * 0.562F);
            ratioButton.setImageResource(R.drawable.ic_nf_aspect_ratio_1_1);
        }
        ratioButton.setOnClickListener(v -> {
            // Pre-increments, so a loaded mode of 1 steps to 2, then 0, then 1. The raw counter is
            // saved and its remainder picks the case.
            int mode = ++screenMode % 3;
            StringDecoder.decode("");
            App.musicPreferences.edit()
                            .putInt(StringDecoder.decode(""), screenMode)
                            .apply();
            switch (mode) {
                case 0:
                    videoContainer.getLayoutParams().width = AppUtils.getScreenWidth() / 9 * 4;
                    videoContainer.getLayoutParams().height =
                            (int) (videoContainer.getLayoutParams().width * 0.562F);
                    ratioButton.setImageResource(R.drawable.ic_nf_aspect_ratio_16_9);
                    // Changing the view's layout params alone leaves the floating window's size
                    // unchanged. So the new size is copied into the float manager's window params
                    // and applied through windowManager; when no manager is returned, only the
                    // view params change.
                    com.lzf.easyfloat.widget.appfloat.AppFloatManager smallHelper = com.lzf.easyfloat.widget.appfloat.FloatManager.INSTANCE.getAppFloatManager(null);
                    if (smallHelper != null) {
                        smallHelper.params.width = videoContainer.getLayoutParams().width;
                        smallHelper.params.height = videoContainer.getLayoutParams().height;
                        windowManager.updateViewLayout(com.lzf.easyfloat.EasyFloat.getAppFloatView(), smallHelper.params);
                    }
                    break;
                case 1:
                    videoContainer.getLayoutParams().width = AppUtils.getScreenWidth() / 9 * 6;
                    videoContainer.getLayoutParams().height =
                            (int) (videoContainer.getLayoutParams().width * 0.562F);
                    ratioButton.setImageResource(R.drawable.ic_nf_aspect_ratio_4_3);
                    com.lzf.easyfloat.widget.appfloat.AppFloatManager mediumHelper = com.lzf.easyfloat.widget.appfloat.FloatManager.INSTANCE.getAppFloatManager(null);
                    if (mediumHelper != null) {
                        mediumHelper.params.width = videoContainer.getLayoutParams().width;
                        mediumHelper.params.height = videoContainer.getLayoutParams().height;
                        windowManager.updateViewLayout(com.lzf.easyfloat.EasyFloat.getAppFloatView(), mediumHelper.params);
                    }
                    break;
                case 2:
                    videoContainer.getLayoutParams().width = AppUtils.getScreenWidth() / 9 * 8;
                    videoContainer.getLayoutParams().height =
                            (int) (videoContainer.getLayoutParams().width * 0.562F);
                    ratioButton.setImageResource(R.drawable.ic_nf_aspect_ratio_1_1);
                    com.lzf.easyfloat.widget.appfloat.AppFloatManager largeHelper = com.lzf.easyfloat.widget.appfloat.FloatManager.INSTANCE.getAppFloatManager(null);
                    if (largeHelper != null) {
                        largeHelper.params.width = videoContainer.getLayoutParams().width;
                        largeHelper.params.height = videoContainer.getLayoutParams().height;
                        windowManager.updateViewLayout(com.lzf.easyfloat.EasyFloat.getAppFloatView(), largeHelper.params);
                    }
                    break;
            }
        });
        mvButton = findViewById(R.id.fetch_mv);

        // Closes the float, then starts MusicMVActivity with the song, its current position as
        // "time" and the playlist. Any failure, including the Parcelable cast, is only printed.
        mvButton.setOnClickListener(v -> {
            com.lzf.easyfloat.EasyFloat.dismissAppFloat();
            long currentPosition = player.getCurrentPosition();
            try {
                Intent intent = new Intent(activity, MusicMVActivity.class);
                intent.putExtra("song", (Parcelable) currentSong);
                intent.putExtra("time", currentPosition);
                intent.putParcelableArrayListExtra("list", playlist);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        });
        View buttonContainer = findViewById(R.id.bottom_container);
        // Each touch event on the bottom container flips the controls. The current flag is applied
        // first and then inverted, so the first event hides them. Returning false leaves the event
        // to other handlers.
        buttonContainer.setOnTouchListener((v, event) -> {
            onVisibilityChanged(controlsToggled, null);
            controlsToggled = !controlsToggled;
            return false;
        });

        // Registered before loadSong, so the states of a local MV started synchronously there are
        // already observed.
        videoView.addOnStateChangeListener(stateListener);
        loadSong();
    }

    /**
     * false means the next touch hides the controls; true means it shows them.
     */
    public boolean controlsToggled = false;

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        StringDecoder.decode("");
        setControlsVisible(isVisible);
    }

    public VideoView.OnStateChangeListener stateListener = new VideoView.OnStateChangeListener() {
        @Override
        public void onPlayerStateChanged(int playerState) {
        }

        @Override
        public void onPlayStateChanged(int state) {
            switch (state) {
                case VideoView.STATE_BUFFERING:
                    if (loadingView != null) {
                        loadingView.setVisibility(VISIBLE);
                    }
                    break;
                case VideoView.STATE_BUFFERED:
                    if (loadingView != null) {
                        loadingView.setVisibility(GONE);
                    }
                    break;
                // Falls through into STATE_PAUSED, so an error also shows the play icon.
                case VideoView.STATE_ERROR:
                    if (loadingView != null) {
                        loadingView.setVisibility(GONE);
                    }
                case VideoView.STATE_PAUSED:
                    playButton.setImageResource(R.drawable.ic_nf_play);
                    break;
                case VideoView.STATE_PLAYING:
                    playButton.setImageResource(R.drawable.ic_nf_pause);
                    if (loadingView != null) {
                        loadingView.setVisibility(GONE);
                    }
                    if (resumePosition > 0) {
                        videoView.seekTo(resumePosition);
                        resumePosition = 0;
                    }
                    break;
                case VideoView.STATE_PREPARED:
                    if (loadingView != null) {
                        loadingView.setVisibility(GONE);
                    }
                    // Controls are shown once the video is prepared, without touching
                    // controlsToggled.
                    setControlsVisible(true);
                    break;
                case VideoView.STATE_PLAYBACK_COMPLETED:
                    try {
                        if (playlist == null || playlist.size() <= 0) {
                            AppUtils.showShortToastRes(R.string.end_of_playlist);
                            return;
                        }
                        // indexOf returns -1 when currentSong isn't in the list, which becomes 0
                        // and restarts at the first entry. With 3 songs and the current one at
                        // index 2, the next index is 3, so the end-of-playlist toast is shown
                        // instead.
                        int currentIndex = playlist.indexOf(currentSong);
                        ++currentIndex;
                        if (currentIndex >= playlist.size()) {
                            AppUtils.showShortToastRes(R.string.end_of_playlist);
                            return;
                        }
                        if (playlist.size() > currentIndex) {
                            // The player is released before the next song is loaded into it.
                            videoView.release();
                            currentSong = playlist.get(currentIndex);
                            loadSong();
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
            }
        }
    };

    /**
     * Shows or hides the four buttons together and leaves the loading view alone.
     */
    public final void setControlsVisible(boolean isVisible) {
        if (isVisible) { //visible
            closeButton.setVisibility(VISIBLE);
            playButton.setVisibility(VISIBLE);
            mvButton.setVisibility(VISIBLE);
            ratioButton.setVisibility(VISIBLE);
        } else {
            closeButton.setVisibility(GONE);
            mvButton.setVisibility(GONE);
            ratioButton.setVisibility(GONE);
            playButton.setVisibility(GONE);
        }
    }

    public final void loadSong() {
        if (currentSong == null) {
            return;
        }

        StringDecoder.decode("");
        // A local MV already has a playable URL; every other song first needs an id resolved off
        // the main thread.
        if (currentSong.isMv() && currentSong.isLocal()) {
            videoView.setUrl(currentSong.getSongUrl());
            videoView.start();
        } else {
            loadingView.setVisibility(VISIBLE);
            if (loadTask != null) {
                ThreadUtils.cancel(loadTask);
            }
            loadTask = new BackgroundTask<String>() {
                @Override
                public String doInBackground() throws InterruptedException {
                    // Tries three sources in order, each only if the previous one returned an
                    // empty string: the page URL through StreamSource, then the id extracted from
                    // it through VideoUrlResolver, then FallbackUrlResolver.
                    String id = StreamSource.getVideoUrl(currentSong.getPageUrl());
                    if (TextUtils.isEmpty(id)) {
                        id = VideoUrlResolver.fetchAlternate(AppUtils.extractId(currentSong.getPageUrl()));
                    }
                    return TextUtils.isEmpty(id) ? FallbackUrlResolver.lookupFirstValue(currentSong.getPageUrl()) : id;
                }

                @Override
                public void onPostExecute(String id) {
                    // Playback starts only for a non-empty id while the controller is still
                    // attached and the task isn't cancelled. The id, not the built play URL, is
                    // stored as the song URL. An empty id reports an error to the player, and a
                    // non-empty one arriving after detach or cancel is dropped.
                    if (!TextUtils.isEmpty(id) && isAttachedToWindow() && !isCancelled()) {
                        videoView.setUrl(ApiClient.getInstance(App.appContext).getPlayUrl(id));
                        videoView.start();
                        currentSong.setSongUrl(id);
                    } else if (TextUtils.isEmpty(id)) {
                        videoView.onError();
                    }
                }
            };
            ThreadUtils.execute(loadTask);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_float_controller;
    }

    @Override
    public void onDetachedFromWindow() {
        // Removing the listener and cancelling the task keep a closed float from reacting to
        // player states or starting a resolved video.
        super.onDetachedFromWindow();
        if (videoView != null) {
            videoView.removeOnStateChangeListener(stateListener);
        }
        if (loadTask != null) {
            ThreadUtils.cancel(loadTask);
        }
    }
}
