// Stand-in for DKVideoPlayer (StandardVideoController): the stock controller, with the fields and setters its caller uses on it (prepare view, title view, bottom bar, error view, try listener, title, thumbnail), and the progress on its screen's own seek bar and times.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videocontroller.component.TitleView;
import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.selvovio.musicplayer.R;

import java.util.Locale;

public class StandardVideoController extends BaseVideoController {

    /** Play callback; the caller's has nothing to implement. */
    public interface PlayCallBack {
    }

    public PrepareView prepareView;
    public TitleView titleView;
    public VodControlView vodControlView;
    public ErrorView errorView;
    private PlayCallBack playCallBack;

    public StandardVideoController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        // No layout is inflated here (0); the library's controller returns its own layout
        // resource.
        return 0;
    }

    /** What the error view's retry button does instead of replaying. */
    public void setTryClickListener(View.OnClickListener listener) {
        if (errorView != null) {
            errorView.setTryClickListener(listener);
        }
    }

    public void setPlayCallBack(PlayCallBack callBack) {
        playCallBack = callBack;
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setTitle(title);
        }
    }

    /** The prepare view's thumbnail, or null without one. */
    public ImageView getImageThumb() {
        return prepareView != null ? prepareView.thumb : null;
    }

    /** The screen's own seek bar (its caller stops and starts the progress around a drag) and times follow the video. */
    @Override
    protected void setProgress(long duration, long position) {
        View root = getRootView();
        SeekBar bar = root.findViewById(R.id.seekbar);
        if (bar != null && duration > 0) {
            bar.setProgress((int) (position * bar.getMax() / duration));
        }
        setTime(root.findViewById(R.id.position), position);
        setTime(root.findViewById(R.id.duration), duration);
    }

    /**
     * Minutes are never split into hours here, so 3,725,000 ms shows as 62:05; the library's times
     * add an hour field past one hour.
     */
    private static void setTime(TextView view, long millis) {
        if (view != null) {
            view.setText(String.format(Locale.US, "%d:%02d", millis / 60000, millis / 1000 % 60));
        }
    }
}
