/*
 * Checks the house-ad list. It is built only on a later refresh and has 17 entries once built.
 * Each inflated row advances rotateIndex by one, and the call-to-action opens a store page through
 * a view intent.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class NativeAdHelperTest {

    @Test
    public void houseAdsBuildFromTheOwnListAndOpenTheStorePage() {
        // The list is static, so it is emptied first to keep earlier tests from having filled it.
        NativeAdHelper.ads.clear();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // the first refresh only notes the time; the list is built once 6 to 10 minutes have passed
        NativeAdHelper.refreshAds();
        assertNull(NativeAdHelper.inflateAdView(screen));
        // Backdating the stored value by 11 minutes puts it past the longest wait, so the next
        // refresh must build the list.
        App.musicPreferences.edit().putLong(StringDecoder.decode(""), System.currentTimeMillis() - 11 * 60000L).apply();
        NativeAdHelper.refreshAds();
        assertEquals(17, NativeAdHelper.ads.size());

        // Read before inflating, so the assertion below proves that one inflate advanced the index
        // by exactly one.
        int next = NativeAdHelper.rotateIndex + 1;
        View row = NativeAdHelper.inflateAdView(screen);
        assertNotNull(row.findViewById(R.id.native_ad_title));
        assertEquals(next, NativeAdHelper.rotateIndex);
        row.findViewById(R.id.native_ad_cta).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=", store.getDataString());
    }
}
