/*
 * Runs a given action when an animator ends; the activity argument is accepted but not stored.
 */
package rating.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.minimusic.materialdialogs.RatingActivity;

public class AnimEndRunnableListener extends AnimatorListenerAdapter {

    public final Runnable endAction;

    public AnimEndRunnableListener(RatingActivity activity, Runnable action) {
        this.endAction = action;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // A null action turns the end callback into a no-op.
        if (this.endAction != null) {
            this.endAction.run();
        }
    }

}
