// Stand-in for DKVideoPlayer (PrepareView): before playback, the thumbnail with a start button, then a spinner while the video opens.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

public class PrepareView extends FrameLayout implements IControlComponent {

    public final ImageView thumb;
    private final ImageView startButton;
    private final ProgressBar loading;

    public PrepareView(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setClickable(true);
        thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumb, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loading = new ProgressBar(context);
        addView(loading, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loading.setVisibility(GONE);
    }

    @Override
    public void attach(BaseVideoController controller) {
        startButton.setOnClickListener(v -> controller.getVideoView().start());
    }

    @Override
    public void onPlayStateChanged(int playState) {
        boolean preparing = playState == VideoView.STATE_PREPARING;
        // A start abort shows the start button here; the library's PrepareView shows its
        // mobile-network warning instead.
        boolean idle = playState == VideoView.STATE_IDLE || playState == VideoView.STATE_START_ABORT;
        setVisibility(preparing || idle ? VISIBLE : GONE);
        startButton.setVisibility(idle ? VISIBLE : GONE);
        loading.setVisibility(preparing ? VISIBLE : GONE);
    }
}
