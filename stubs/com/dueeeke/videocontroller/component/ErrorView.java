// Stand-in for DKVideoPlayer (ErrorView): covers the video when playback fails, with a retry button that reopens it (or runs the listener set for it).
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

public class ErrorView extends FrameLayout implements IControlComponent {

    private final ImageView retryButton;
    private View.OnClickListener tryClickListener;

    public ErrorView(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(0xCC000000);
        setClickable(true);
        retryButton = new ImageView(context);
        retryButton.setImageResource(android.R.drawable.ic_menu_rotate);
        addView(retryButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    public void setTryClickListener(View.OnClickListener listener) {
        tryClickListener = listener;
    }

    @Override
    public void attach(BaseVideoController controller) {
        retryButton.setOnClickListener(v -> {
            if (tryClickListener != null) {
                tryClickListener.onClick(v);
            } else {
                // The view stays up until the state leaves STATE_ERROR; DKVideoPlayer's ErrorView
                // hides itself at once and calls replay(false), which keeps the position.
                controller.getVideoView().release();
                controller.getVideoView().start();
            }
        });
    }

    @Override
    public void onPlayStateChanged(int playState) {
        setVisibility(playState == VideoView.STATE_ERROR ? VISIBLE : GONE);
    }
}
