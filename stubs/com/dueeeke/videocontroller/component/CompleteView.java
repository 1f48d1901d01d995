// Stand-in for DKVideoPlayer (CompleteView): covers the video when it has played to the end, with a button that plays it again.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

public class CompleteView extends FrameLayout implements IControlComponent {

    private final ImageView replayButton;

    public CompleteView(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(0x99000000);
        setClickable(true);
        replayButton = new ImageView(context);
        replayButton.setImageResource(android.R.drawable.ic_media_play);
        addView(replayButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    @Override
    public void attach(BaseVideoController controller) {
        // Tapping replay only calls start() on the player, and no button leaves full screen;
        // DKVideoPlayer's CompleteView calls replay(true) to play from the start and also shows a
        // stop-full-screen button.
        replayButton.setOnClickListener(v -> controller.getVideoView().start());
    }

    @Override
    public void onPlayStateChanged(int playState) {
        setVisibility(playState == VideoView.STATE_PLAYBACK_COMPLETED ? VISIBLE : GONE);
    }
}
