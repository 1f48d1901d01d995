/*
 * Drives the ad chain with no ad source able to fill, first at screen opening and then at leaving.
 * It checks that the chain ends quietly, with no toast and no started activity.
 */
package app.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.minimusic.materialdialogs.RatingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.ads3.NoAdManager;

/** The interstitial and exit-ad chain of the search, list and MV screens (those screens are not compiled yet). */
@RunWith(RobolectricTestRunner.class)
public class AdChainTest {

    @Test
    public void exitChainRunsWithoutAnAdAndWithoutAnError() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Stores rated as true so that canShowAd can pass, as the later assertion requires.
        PreferenceManager.getDefaultSharedPreferences(screen).edit().putBoolean("rated", true).apply();
        // Clearing the singleton makes getInstance build a fresh manager from the stored state.
        NoAdManager.instance = null;
        // on opening: AdManager has no interstitial, so MoPub (no ad unit set) and Vungle are tried
        assertFalse(AdManager.isReady());
        InterstitialController controller = new InterstitialController();
        assertFalse(controller.load(screen));
        VungleManager.loadDefaultAd();
        assertNull(AdManager.getNativeAdView(screen));
        assertNull(AdViewHolder.getAdView());
        // Advances the main looper ten seconds so posted and delayed load callbacks run before the
        // exit checks.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // on leaving: the gates let ads through, and each source in turn has none
        assertTrue(RatingActivity.canShowAd(screen) && !NoAdManager.getInstance().hasValidAd());
        AdManager.showAd();
        // show is reached only when isReady is true; either way the pair must come out false.
        assertFalse(controller.isReady() && controller.show());
        assertFalse(VungleManager.playAd());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // Nothing was shown to the user and no screen was opened.
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
