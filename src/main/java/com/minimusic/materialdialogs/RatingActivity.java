/*
 * Shows the rating prompt as its own activity. Every onCreate adds one to "pop_count", adds five
 * dimmed StarPointViews, and hands the hand image and the last star to a RatingStarAnimator.
 * "Later" only finishes. "Rate" stores "rated", opens the store page for this package and
 * finishes. canShowAd combines both preferences, so other screens can gate exit ads on it.
 */
package com.minimusic.materialdialogs;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selvovio.musicplayer.R;

import app.device.AppUtils;
import rating.animation.RatingStarAnimator;

/**
 * The rating prompt: five stars light up one after another once a pointer has moved onto the last
 * one; "Rate" opens the app's store page. Its state (times shown, rated) is kept in the default
 * preferences, where App sets how often it may pop up (pop_total_count).
 */
public class RatingActivity extends AppCompatActivity {

    /** Told of the prompt's outcome. */
    public interface OutcomeListener {
    }

    public static OutcomeListener outcomeListener;

    public StarPointView[] starPointViews = new StarPointView[5];
    /** How far each star lights up: all five fully. */
    public float[] pointValues = {1f, 1f, 1f, 1f, 1f};
    public int starIndex;
    /**
     * Cancelled in onDestroy if set, so a running star animation stops together with the activity.
     */
    public AnimatorSet animatorSet;

    public static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Opens the prompt. */
    public static void show(Context context) {
        Intent intent = new Intent(context, RatingActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets show be called with a context that is not an activity, such
        // as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean hasRated(Context context) {
        return prefs(context).getBoolean("rated", false);
    }

    /** Exit ads may show once the prompt is done with: rated, or shown as often as it may pop up. */
    public static boolean canShowAd(Context context) {
        SharedPreferences prefs = prefs(context);
        // Example: with pop_total_count unset the limit is 2, so after two showings (pop_count 2)
        // ads are allowed even if the user never rated.
        return hasRated(context) || prefs.getInt("pop_count", 0) >= prefs.getInt("pop_total_count", 2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt);
        SharedPreferences prefs = prefs(this);
        // Counted on every create, including recreation after a configuration change, so a
        // rotation counts as another showing.
        prefs.edit().putInt("pop_count", prefs.getInt("pop_count", 0) + 1).apply();

        ((TextView) findViewById(R.id.prompt_title)).setText(R.string.rating_title);
        LinearLayout row = findViewById(R.id.prompt_row);
        // Stars are added in index order, so starPointViews[4] below is the last star in the row.
        for (int i = 0; i < starPointViews.length; i++) {
            starPointViews[i] = new StarPointView(this);
            row.addView(starPointViews[i]);
        }
        ImageView hand = findViewById(R.id.rating_hand);
        hand.setVisibility(View.VISIBLE);
        // Registered as a global layout listener, so RatingStarAnimator is called after layout,
        // once the hand and the star have positions on screen.
        hand.getViewTreeObserver().addOnGlobalLayoutListener(new RatingStarAnimator(this, hand, hand, starPointViews[4]));

        findViewById(R.id.prompt_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView rate = findViewById(R.id.prompt_ok);
        rate.setText(R.string.rate_now);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "rated" is saved before the store is opened, so canShowAd returns true from then
                // on, whatever happens on the store page.
                prefs(RatingActivity.this).edit().putBoolean("rated", true).apply();
                AppUtils.openStorePage(getPackageName());
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    /** One star: dim until animatePoint lights it up. */
    public static class StarPointView extends ImageView {
        public StarPointView(Context context) {
            super(context);
            setImageResource(R.drawable.ic_star);
            // setPadding takes pixels, not dp.
            setPadding(8, 8, 8, 8);
            // 0.3 is the dim state; animatePoint raises the alpha to the value it is given, 1 in
            // pointValues.
            setAlpha(0.3f);
        }

        /** Lights the star up to value (alpha), then runs next. */
        public void animatePoint(float value, Runnable next) {
            // withEndAction runs next when this 150 ms fade ends, so a chain of calls lights the
            // stars one after another.
            animate().alpha(value).setDuration(150L).withEndAction(next);
        }
    }
}
