/*
 * Drives PlayPauseView's angles from an animator, storing each frame's value and redrawing the
 * view.
 */
package app.ui.widget;

import android.animation.ValueAnimator;

import com.selvovio.musicplayer.ui.widget.PlayPauseView;

public final class RotationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final PlayPauseView view;

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        PlayPauseView view = this.view;

        view.animatedAngle = (Float) it.getAnimatedValue();
        // past 90 degrees the view keeps turning, wrapping at a full circle
        if (view.animatedAngle >= 90.0F) {
            // One degree is added per frame, so the turning speed follows the frame rate. For
            // example, 359 becomes 360 and is then reset to 0.
            view.rotationAngle += 1.0F;
            if (view.rotationAngle >= 360.0F)
                view.rotationAngle = 0.0F;

        }

        view.invalidate();
    }

    public RotationUpdater(PlayPauseView view) {
        this.view = view;
    }
}
