// Stand-in for DKVideoPlayer (GestureView): the touch layer under the bars: a tap shows/hides the controls, a double tap plays/pauses, a sideways drag seeks when the controller allows it.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

public class GestureView extends View implements IControlComponent {

    private BaseVideoController controller;
    private GestureDetector detector;
    private long seekPosition = -1;

    public GestureView(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void attach(BaseVideoController videoController) {
        controller = videoController;
        detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                controller.toggleShowState();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                VideoView player = controller.getVideoView();
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
                return true;
            }

            // Only sideways drags seek here; the library's gesture controller also turns vertical
            // drags into brightness and volume changes.
            @Override
            public boolean onScroll(MotionEvent down, MotionEvent move, float dx, float dy) {
                VideoView player = controller.getVideoView();
                long duration = player.getDuration();
                if (down == null || !controller.canChangePosition() || duration <= 0 || getWidth() == 0) {
                    return false;
                }
                float moved = move.getX() - down.getX();
                long position = player.getCurrentPosition() + (long) (moved / getWidth() * duration);
                seekPosition = Math.max(0, Math.min(duration, position));
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (detector == null) {
            return false;
        }
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && seekPosition >= 0) {
            controller.getVideoView().seekTo(seekPosition);
            seekPosition = -1;
        }
        return handled;
    }

    @Override
    public void onPlayStateChanged(int playState) {
    }
}
