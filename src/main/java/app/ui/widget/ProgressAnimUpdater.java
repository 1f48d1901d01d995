/*
 * Copies each animation frame's value into PlayPauseView's progress field and redraws the view.
 */
package app.ui.widget;

import android.animation.ValueAnimator;

import com.selvovio.musicplayer.ui.widget.PlayPauseView;

public final class ProgressAnimUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final PlayPauseView view;

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        PlayPauseView view = this.view;

        // The animator must produce Float values; any other type makes this cast fail.
        view.progress = (Float) it.getAnimatedValue();
        view.invalidate();
    }

    public ProgressAnimUpdater(PlayPauseView view) {
        this.view = view;
    }
}
