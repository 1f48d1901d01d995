/*
 * Drives the rating prompt through its start, its star animation and its confirm button. It checks
 * the static state that decides both when the prompt may show and when ads may.
 * RatingActivity.show only starts the activity, so the test takes the started intent and builds
 * the activity from it, which carries whatever the app put in it.
 */
package com.minimusic.materialdialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.selvovio.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RatingActivityTest {

    @Test
    public void promptAnimatesItsStarsAndItsStateAnswersTheGates() {
        Application app = RuntimeEnvironment.getApplication();
        // Before any prompt has been answered, the ad gate is closed.
        assertFalse(RatingActivity.canShowAd(app));
        RatingActivity.show(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        RatingActivity prompt = Robolectric.buildActivity(RatingActivity.class, intent).setup().get();
        // The last star starts dimmed to 0.3 before the animation runs.
        assertEquals(0.3f, prompt.starPointViews[4].getAlpha(), 0.01f);

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the pointer has moved and faded: the first star lights up
        assertEquals(0f, prompt.findViewById(R.id.rating_hand).getAlpha(), 0.01f);
        // Two more seconds of main-looper time bring every star to full alpha, and the star index
        // comes back to 0.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        for (RatingActivity.StarPointView star : prompt.starPointViews) {
            assertEquals(1f, star.getAlpha(), 0.01f);
        }
        assertEquals(0, prompt.starIndex);

        // shown once of the two times App allows (pop_total_count), not rated: no exit ads yet
        assertFalse(RatingActivity.hasRated(app) || RatingActivity.canShowAd(app));
        prompt.findViewById(R.id.prompt_ok).performClick();
        // Confirming records the rating, which also opens the ad gate. It then closes the prompt
        // and starts a view intent for the app's store listing, built from its package name.
        assertTrue(RatingActivity.hasRated(app) && RatingActivity.canShowAd(app));
        assertTrue(prompt.isFinishing());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                shadowOf(app).getNextStartedActivity().getDataString());
    }
}
