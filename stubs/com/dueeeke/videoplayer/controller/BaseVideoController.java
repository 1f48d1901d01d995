// Stand-in for DKVideoPlayer (BaseVideoController): the layer over a VideoView; inflates getLayoutId(), holds the control components, shows/hides them and feeds them the progress once a second.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseVideoController extends FrameLayout {

    private final List<IControlComponent> components = new ArrayList<>();
    private VideoView player;
    private boolean showing = true;
    private int playState = VideoView.STATE_IDLE;
    private boolean positionChangeable;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player != null) {
                long duration = player.getDuration();
                long position = player.getCurrentPosition();
                for (IControlComponent component : components) {
                    component.setProgress(duration, position);
                }
                setProgress(duration, position);
            }
            postDelayed(this, 1000L);
        }
    };

    public BaseVideoController(Context context) {
        super(context);
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        }
    }

    /** Layout inflated into the controller, 0 for none. */
    protected abstract int getLayoutId();

    /** Called by VideoView.setVideoController. */
    public void setVideoView(VideoView videoView) {
        player = videoView;
    }

    public VideoView getVideoView() {
        return player;
    }

    /** Components are put under the ones added before them, so full-screen overlays stay on top of bars and gestures. */
    public void addControlComponent(IControlComponent... controlComponents) {
        for (IControlComponent component : controlComponents) {
            components.add(component);
            addView((View) component, 0);
            component.attach(this);
            component.onPlayStateChanged(playState);
        }
    }

    /** Told by the VideoView on each play state. */
    public void setPlayState(int playState) {
        this.playState = playState;
        for (IControlComponent component : components) {
            component.onPlayStateChanged(playState);
        }
        if (playState == VideoView.STATE_PLAYING) {
            startProgress();
        } else if (playState != VideoView.STATE_BUFFERING && playState != VideoView.STATE_BUFFERED) {
            stopProgress();
        }
    }

    /**
     * The flag is only flipped and passed to the components, with no fade and no timed hide,
     * unlike DKVideoPlayer, which animates the controls and hides them again after a delay.
     */
    public void toggleShowState() {
        showing = !showing;
        onVisibilityChanged(showing, null);
    }

    protected void onVisibilityChanged(boolean isVisible, Animation anim) {
        for (IControlComponent component : components) {
            component.onVisibilityChanged(isVisible);
        }
    }

    /** Told the progress with the components, once a second while playing. */
    protected void setProgress(long duration, long position) {
    }

    public void startProgress() {
        removeCallbacks(progressTask);
        post(progressTask);
    }

    public void stopProgress() {
        removeCallbacks(progressTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopProgress();
    }

    public void setCanChangePosition(boolean canChangePosition) {
        positionChangeable = canChangePosition;
    }

    public boolean canChangePosition() {
        return positionChangeable;
    }
}
