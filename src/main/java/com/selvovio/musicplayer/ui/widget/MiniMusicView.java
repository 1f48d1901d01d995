/*
 * The mini player bar, bound to the StarrySky player. The constructor inflates layout_mini_music
 * into this view, finds its children, and attaches a ProgressUpdater to a TimerTaskManager. When
 * the context is a LifecycleOwner, it also ties the timer to that lifecycle and observes playback
 * with playbackListener. Every playback event calls showState, which reads the current song and
 * the playing flag and starts or stops the progress timer. onClick drives the same player: the
 * play button toggles playback, and any other tap opens MusicActivity.
 */
package com.selvovio.musicplayer.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.lzx.basecode.TimerTaskManager;
import com.lzx.starrysky.PlayerEventCallback;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.selvovio.musicplayer.R;
import com.selvovio.musicplayer.ui.MusicActivity;

import app.ui.widget.ProgressUpdater;

/**
 * The mini player at the bottom of the main screen: the playing song, its progress (ProgressUpdater) and a
 * play/pause button; a tap opens the now-playing screen, MusicActivity.
 */
public class MiniMusicView extends LinearLayout implements View.OnClickListener {
    public final ProgressBar progressBar;
    public final TextView titleView;
    public final TextView artistView;
    public final PlayPauseView playPauseView;
    /**
     * Runs the progress task while the player plays; in this class only showState starts and stops
     * it.
     */
    public final TimerTaskManager timerManager = new TimerTaskManager();

    public MiniMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.mini_player_background);
        LayoutInflater.from(context).inflate(R.layout.layout_mini_music, this);
        progressBar = findViewById(R.id.mini_progress);
        titleView = findViewById(R.id.mini_title);
        artistView = findViewById(R.id.mini_artist);
        playPauseView = findViewById(R.id.mini_play);
        playPauseView.setOnClickListener(this);
        setOnClickListener(this);
        // Set before showState below, which may start the timer.
        timerManager.updateProgressTask = new ProgressUpdater(this);
        // If the context is not a LifecycleOwner, the bar gets no playback updates and keeps the
        // state it had at construction.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(timerManager);
            // playbackListener is assigned by a field initializer, and Java runs initializers
            // before the constructor body, so it is already set here although it is declared
            // below.
            StarrySky.with().playbackState().observe((LifecycleOwner) context, playbackListener);
        }
        // Syncs the bar with a song that may already be playing when the view is built.
        showState();
    }

    /** Shows the song playing (or last played) and whether it plays. */
    public void showState() {
        SongInfo song = StarrySky.with().getNowPlayingSongInfo();
        titleView.setText(song == null ? "" : song.getSongName());
        artistView.setText(song == null ? "" : song.getArtist());
        if (StarrySky.with().isPlaying()) {
            // The playing check keeps a repeated event from restarting the button's animation.
            // Example: two onPlayerStart events in a row call play() once.
            if (!playPauseView.playing) playPauseView.play();
            timerManager.startToUpdateProgress();
        } else {
            if (playPauseView.playing) playPauseView.pause();
            timerManager.stopToUpdateProgress();
        }
    }

    @Override
    public void onClick(View v) {
        SongInfo song = StarrySky.with().getNowPlayingSongInfo();
        if (song == null) {
            return;
        }
        // Only the bar and the play button use this listener, so any other view here is the bar
        // itself.
        if (v != playPauseView) {
            getContext().startActivity(new Intent(getContext(), MusicActivity.class));
        } else if (StarrySky.with().isPlaying()) {
            StarrySky.with().pauseMusic();
        } else if (StarrySky.with().isPaused()) {
            // Paused resumes where it stopped. The last branch covers a song that is neither
            // playing nor paused, and plays it again from its info.
            StarrySky.with().restoreMusic();
        } else {
            StarrySky.with().playMusicByInfo(song);
        }
    }

    /**
     * Each callback re-reads the whole state instead of acting on the event that fired; onError's
     * code and message are not used.
     */
    public final PlayerEventCallback playbackListener = new PlayerEventCallback() {
        @Override
        public void onBuffering() {
            showState();
        }

        @Override
        public void onError(int code, String message) {
            showState();
        }

        @Override
        public void onPlayCompletion(SongInfo song) {
            showState();
        }

        @Override
        public void onPlayerStop() {
            showState();
        }

        @Override
        public void onPlayerStart() {
            showState();
        }

        @Override
        public void onPlayerPause() {
            showState();
        }
    };
}
