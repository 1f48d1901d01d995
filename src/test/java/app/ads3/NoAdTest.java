/*
 * Exercises the no-ad reward flow on NoAdManager, which keeps banked minutes and a running ad-free
 * period in the no_ad preferences. It covers banked minutes turning into a countdown from the
 * screen, a period expiring both while running and on load, and the minutes a completed reward ad
 * adds.
 */
package app.ads3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.selvovio.musicplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.device.AppUtils;
import app.ui.HostActivity;

@RunWith(RobolectricTestRunner.class)
public class NoAdTest {
    static final long MINUTE = 60000L;
    SharedPreferences prefs;

    /**
     * Static state survives between tests, so the singleton, the period length and lastActionTime
     * are reset before each one.
     */
    @Before
    public void freshManager() {
        NoAdManager.instance = null;
        NoAdManager.watchAdDurationMs = 0;
        AppUtils.lastActionTime = 0;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("no_ad", Context.MODE_PRIVATE);
    }

    @Test
    public void watchingGetsNoAdAndBankedMinutesBecomeACountdown() {
        // Five minutes are banked but not yet turned into a countdown.
        prefs.edit().putLong("KEY_WATCH_AD", 5 * MINUTE).apply();
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        NoAdFragment page = new NoAdFragment();
        host.loadRootFragment(android.R.id.content, page, false, false);
        ShadowLooper.idleMainLooper();
        assertEquals(page.getString(R.string.watched_ad_time, 5L), page.watchedTimeView.getText().toString());
        // No period is running yet, so the countdown view stays hidden.
        assertEquals(View.GONE, page.noAdTimeView.getVisibility());

        page.adButton.performClick(); // Unity has no fill, then Vungle has none
        // Two seconds lets both failed loads report, ending in the Vungle error toast.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(page.getString(R.string.vungle_ads_error), ShadowToast.getTextOfLatestToast());
        assertFalse(NoAdManager.getInstance().hasValidAd());

        // Cleared again, as in freshManager, before the second click.
        AppUtils.lastActionTime = 0;
        page.watchedTimeView.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(NoAdManager.getInstance().hasValidAd());
        assertEquals(0L, NoAdManager.getInstance().getWatchedMs());
        assertEquals(View.VISIBLE, page.noAdTimeView.getVisibility());
        // 5:00 less the moment since the click reads 4:59, so only the 4:5 prefix is checked.
        assertTrue(page.noAdTimeView.getText().toString().startsWith(page.getString(R.string.no_ads_time) + "4:5"));
    }

    @Test
    public void adFreePeriodEndsWhenItsTimeIsUp() {
        long now = System.currentTimeMillis();
        // A one-minute period that began 30 seconds ago still has 30 seconds left.
        prefs.edit().putLong("KEY_WATCH_AD_TIME", MINUTE).putLong("KEY_WATCH_AD_TIME_INIT", now - MINUTE / 2).apply();
        NoAdManager manager = NoAdManager.getInstance();
        assertTrue(manager.hasValidAd());

        // Moving the start back 61 seconds puts now past the end of the one-minute period.
        manager.watchAdInitTime = now - MINUTE - 1000L;
        assertFalse(manager.hasValidAd());
        assertEquals(0L, manager.getRemainingMs());
        // The check also writes the period length back as 0.
        assertEquals(0L, prefs.getLong("KEY_WATCH_AD_TIME", -1L));

        // a period already over when the app starts is dropped at once
        prefs.edit().putLong("KEY_WATCH_AD_TIME", MINUTE).putLong("KEY_WATCH_AD_TIME_INIT", now - 2 * MINUTE).apply();
        NoAdManager.instance = null;
        // A fresh manager finds that the stored period ended a minute ago and zeroes it while
        // loading.
        assertEquals(0L, NoAdManager.getInstance().getRemainingMs());
        assertEquals(0L, NoAdManager.watchAdDurationMs);
    }

    @Test
    public void aCompletedAdBanksTwoMinutesAndFiveWhenAlsoClicked() {
        RewardAdProvider provider = new RewardAdProvider() {
            boolean click;

            @Override
            public void showAd(Activity activity, RewardCallback callback) {
                // The first call only completes; the second clicks and then completes.
                if (click) {
                    callback.onAdClicked();
                }
                click = true;
                callback.onAdCompleted();
            }
        };
        NoAdManager manager = NoAdManager.getInstance();
        provider.show(null, new ForwardingAdCallback(manager, null));
        assertEquals(2 * MINUTE, manager.getWatchedMs());
        provider.show(null, new ForwardingAdCallback(manager, null));
        // 2 minutes from the first ad plus 5 from the clicked one gives 7.
        assertEquals(7 * MINUTE, manager.getWatchedMs());
    }
}
