/*
 * Tests the promo flow. PromoManager decides whether an app may be shown, counting shows per
 * package in its prefs and dropping an app from its shared WeightedPicker once the cap is reached.
 * showPromo opens one of two dialog activities, depending on what the cached list offers.
 * freshPromos waits for the background handler, then removes the cached list and empties the
 * picker, so each test starts from nothing. WeightedPicker.random is static, so the test that
 * swaps it restores it at the end.
 */
package promo.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.minimusic.musicdialogs.MusicFlashDialogActivity;
import com.minimusic.musicdialogs.MusicSpeedDialogActivity;
import com.minimusic.musicdialogs.SmallAppInstall;
import com.selvovio.musicplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.StringDecoder;
import app.promo.cache.model.AdItem;
import app.promo.cache.model.AdList;
import promo.cache.storage.CacheStore;
import task.ThreadUtils;

@RunWith(RobolectricTestRunner.class)
public class PromoTest {
    /**
     * The single promoted app, with weight 10.
     */
    final AdItem app = new AdItem("org.example.player", "Player", "Plays", "", "", "", 10);
    WeightedPicker picker;

    @Before
    public void freshPromos() throws InterruptedException {
        // let the start-up CacheSyncTask finish first, then begin with no cached list and an empty picker
        CountDownLatch synced = new CountDownLatch(1);
        // The handler runs tasks in the order they were posted, so the latch opening means earlier
        // queued work has finished; the wait gives up after five seconds.
        ThreadUtils.handler().post(synced::countDown);
        synced.await(5, TimeUnit.SECONDS);
        CacheStore.get(PromoManager.appContext).remove(PromoRepository.cacheKey);
        picker = PromoManager.getInstance().picker;
        // This is the manager's own picker, so clearing it affects every caller.
        picker.items.clear();
    }

    /**
     * Resets the saved show time to -1 so that repeated calls in one test each show a promo. It
     * then idles the looper in 10 ms steps for up to five seconds of wall time, returning the
     * started intent or null.
     */
    static Intent promoOpenedBy(Activity home) {
        PromoManager.saveShowTime(-1L);
        PromoManager.getInstance().showPromo(home);
        long deadline = System.currentTimeMillis() + 5000L;
        Intent next;
        while ((next = shadowOf(home).getNextStartedActivity()) == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        return next;
    }

    @Test
    public void giftOpensTheFlashOrTheSpeedDialogAndTheCardShows() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // no promo list cached yet: the flash dialog, without an app
        Intent intent = promoOpenedBy(home);
        assertEquals(MusicFlashDialogActivity.class.getName(), intent.getComponent().getClassName());
        assertNull(MusicFlashDialogActivity.adItem);

        AdList list = new AdList();
        list.list = new ArrayList<>(Arrays.asList(app));
        // cached after the start-up sync: the promo reads it
        CacheStore.get(home).put(PromoRepository.cacheKey, list, 60);
        intent = promoOpenedBy(home);
        assertEquals(MusicFlashDialogActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(app.package_name, MusicFlashDialogActivity.adItem.package_name);
        MusicFlashDialogActivity flash = Robolectric.buildActivity(MusicFlashDialogActivity.class, intent).setup().get();
        assertEquals("Player", ((TextView) flash.findViewById(R.id.native_ad_title)).getText().toString());

        // the app was shown as often as it may be: the native-ad dialog instead, which closes without an ad
        PromoManager.saveShowCount(app.package_name, PromoManager.MAX_SHOW_COUNT);
        intent = promoOpenedBy(home);
        assertEquals(MusicSpeedDialogActivity.class.getName(), intent.getComponent().getClassName());
        MusicSpeedDialogActivity speed = Robolectric.buildActivity(MusicSpeedDialogActivity.class, intent).setup().get();
        // With no ad to show, the dialog finishes within a second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(speed.isFinishing());

        // MainActivity's card, as its onCreate puts it up for a fresh app
        AdItem other = new AdItem("org.example.radio", "Radio", "Listens", "", "", "", 10);
        // A fresh app passes shouldShow, and that call also counts one show.
        assertTrue(PromoManager.getInstance().shouldShow(other));
        SmallAppInstall card = (SmallAppInstall) LayoutInflater.from(home).inflate(2131493063, null);
        card.activity = home;
        card.bind(other);
        card.show();
        // show attaches the card to the activity's content view.
        assertSame(home.findViewById(android.R.id.content), card.getParent());
        assertEquals("Radio", ((TextView) card.findViewById(R.id.native_ad_title)).getText().toString());
    }

    @Test
    public void anAppIsShownUntilItsCapThenDropped() {
        // shouldShow records one show; at the cap it refuses and removes the app from the picker,
        // and null is refused outright.
        picker.items.add(app);
        assertTrue(PromoManager.getInstance().shouldShow(app));
        assertEquals(1, PromoManager.prefs.getInt(app.package_name + StringDecoder.decode(""), 0));
        PromoManager.saveShowCount(app.package_name, PromoManager.MAX_SHOW_COUNT);
        assertFalse(PromoManager.getInstance().shouldShow(app));
        assertFalse(picker.items.contains(app));
        assertFalse(PromoManager.getInstance().shouldShow(null));
    }

    @Test
    public void pickIsWeightedAndSkipsWeightZero() {
        AdItem light = new AdItem("a", "", "", "", "", "", 1);
        AdItem none = new AdItem("b", "", "", "", "", "", 0);
        AdItem heavy = new AdItem("c", "", "", "", "", "", 3);
        assertNull(picker.pickWeighted());
        picker.items.addAll(Arrays.asList(light, none, heavy));
        final int[] draw = {0};
        // Total weight is 1 + 0 + 3 = 4, so draws come from 0 to 3: draw 0 lands in light's single
        // slot, draws 1 to 3 in heavy's three, and the zero-weight item owns none.
        WeightedPicker.random = new Random() {
            @Override
            public int nextInt(int bound) {
                assertEquals(4, bound);
                return draw[0];
            }
        };
        assertSame(light, picker.pickWeighted());
        for (draw[0] = 1; draw[0] < 4; draw[0]++) {
            assertSame(heavy, picker.pickWeighted());
        }
        picker.items.remove(light);
        picker.items.remove(heavy);
        // Only the zero-weight item is left, so nothing is picked, and nextInt is not called with
        // a bound other than 4.
        assertNull(picker.pickWeighted());
        // Restores a real generator for later tests.
        WeightedPicker.random = new Random();
    }
}
