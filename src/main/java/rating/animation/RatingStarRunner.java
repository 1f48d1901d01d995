/*
 * Advances the activity's starIndex after each point animation and chains the next star with
 * itself as the callback. Once the index reaches 5 it resets to 0 and the chain stops.
 */
package rating.animation;

import com.minimusic.materialdialogs.RatingActivity;

public class RatingStarRunner implements Runnable {

    public final RatingActivity activity;

    public RatingStarRunner(RatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.starIndex++;
        if (activity.starIndex < 5) {
            activity.starPointViews[activity.starIndex].animatePoint(activity.pointValues[activity.starIndex], this);
        } else {
            activity.starIndex = 0;
        }
    }

}
