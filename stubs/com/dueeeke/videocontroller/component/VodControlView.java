// Stand-in for DKVideoPlayer (VodControlView): the bottom bar: play/pause, position, seek bar, duration and full screen.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

import java.util.Locale;

public class VodControlView extends LinearLayout implements IControlComponent {

    private final ImageView playButton;
    private final TextView positionText;
    private final SeekBar seekBar;
    private final TextView durationText;
    private final ImageView fullScreenButton;
    private boolean shown = true;
    private boolean dragging;
    private int playState = VideoView.STATE_IDLE;

    public VodControlView(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x66000000);
        playButton = new ImageView(context);
        addView(playButton);
        positionText = timeText(context);
        addView(positionText);
        seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        durationText = timeText(context);
        addView(durationText);
        fullScreenButton = new ImageView(context);
        fullScreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(fullScreenButton);
    }

    private static TextView timeText(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setText(format(0));
        return text;
    }

    private static String format(long millis) {
        long seconds = millis / 1000;
        // Minutes are never split into hours, so 4,500,000 ms gives 4500 s and "75:00";
        // DKVideoPlayer's time text shows "1:15:00" once an hour is reached.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void attach(BaseVideoController controller) {
        playButton.setOnClickListener(v -> {
            VideoView player = controller.getVideoView();
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
        });
        fullScreenButton.setOnClickListener(v -> {
            VideoView player = controller.getVideoView();
            if (player.isFullScreen()) {
                player.stopFullScreen();
            } else {
                player.startFullScreen();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    positionText.setText(format(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                dragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                dragging = false;
                controller.getVideoView().seekTo(bar.getProgress());
            }
        });
    }

    @Override
    public void onPlayStateChanged(int playState) {
        this.playState = playState;
        boolean playing = playState == VideoView.STATE_PLAYING || playState == VideoView.STATE_BUFFERING
                || playState == VideoView.STATE_BUFFERED;
        playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        if (playState == VideoView.STATE_IDLE) {
            seekBar.setProgress(0);
            positionText.setText(format(0));
        }
        update();
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        shown = isVisible;
        update();
    }

    private void update() {
        boolean opened = playState != VideoView.STATE_IDLE && playState != VideoView.STATE_PREPARING
                && playState != VideoView.STATE_ERROR && playState != VideoView.STATE_START_ABORT;
        setVisibility(shown && opened ? VISIBLE : GONE);
    }

    @Override
    public void setProgress(long duration, long position) {
        if (dragging) {
            return;
        }
        // The bar's maximum is the duration in ms and no buffered part is ever drawn;
        // DKVideoPlayer's VodControlView keeps a fixed maximum, scales the position to it and sets
        // the secondary progress from the buffered percentage.
        seekBar.setMax((int) duration);
        seekBar.setProgress((int) position);
        positionText.setText(format(position));
        durationText.setText(format(duration));
    }
}
