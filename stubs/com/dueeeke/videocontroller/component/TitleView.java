// Stand-in for DKVideoPlayer (TitleView): a bar at the top of the video showing its title while the controls are shown.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

public class TitleView extends FrameLayout implements IControlComponent {

    private final TextView titleText;
    private boolean shown = true;
    private int playState = VideoView.STATE_IDLE;

    public TitleView(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setBackgroundColor(0x66000000);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setPadding(pad, pad, pad, pad);
        addView(titleText);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public void attach(BaseVideoController controller) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        this.playState = playState;
        update();
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        shown = isVisible;
        update();
    }

    private void update() {
        boolean playingOrPaused = playState != VideoView.STATE_IDLE && playState != VideoView.STATE_ERROR
                && playState != VideoView.STATE_START_ABORT;
        // Shown in any screen mode here; the library's TitleView appears only in full screen.
        setVisibility(shown && playingOrPaused ? VISIBLE : GONE);
    }
}
