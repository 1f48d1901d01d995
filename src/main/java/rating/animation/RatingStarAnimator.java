/*
 * Once the trigger view is laid out, waits 600 ms, moves the icon to the target view's window
 * position and fades it, then starts the star point sequence. The AnimatorSet is stored on the
 * activity. Its end listener animates the point at the activity's current starIndex and passes a
 * RatingStarRunner, which steps through the remaining stars.
 */
package rating.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.minimusic.materialdialogs.RatingActivity;

public class RatingStarAnimator implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ImageView iconView;
    public final ImageView targetView;
    public final ImageView triggerView;
    public final RatingActivity activity;

    public RatingStarAnimator(RatingActivity activity, ImageView triggerView, ImageView iconView, ImageView targetView) {
        this.activity = activity;
        this.triggerView = triggerView;
        this.iconView = iconView;
        this.targetView = targetView;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the animation is scheduled only once, even though global layout fires
        // repeatedly.
        triggerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        triggerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Runnable onFinished = new Runnable() {
                    @Override
                    public void run() {
                        activity.starPointViews[activity.starIndex].animatePoint(activity.pointValues[activity.starIndex], new RatingStarRunner(activity));
                    }
                };
                // Move the icon onto the target view, then fade it out
                int[] location = new int[2];
                // x and y are relative to the icon's parent, so these window coordinates land on
                // the target only when that parent sits at the window origin.
                targetView.getLocationInWindow(location);
                ObjectAnimator moveX = ObjectAnimator.ofFloat(iconView, "x", new float[]{iconView.getX(), location[0]});
                moveX.setDuration(200L);
                ObjectAnimator moveY = ObjectAnimator.ofFloat(iconView, "y", new float[]{iconView.getY(), location[1]});
                moveY.setDuration(200L);
                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(iconView, "alpha", new float[]{1.0F, 0.0F});
                fadeOut.setDuration(200L);
                // The fade begins after its 200 ms delay, just as the two 200 ms moves finish, so
                // the whole set lasts 400 ms.
                fadeOut.setStartDelay(200L);
                activity.animatorSet = new AnimatorSet();
                activity.animatorSet.playTogether(moveX, moveY, fadeOut);
                activity.animatorSet.addListener(new AnimEndRunnableListener(activity, onFinished));
                activity.animatorSet.start();
            }
        }, 600L);
    }

}
