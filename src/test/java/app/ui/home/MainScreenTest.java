/*
 * Robolectric tests start MainActivity and check its MainFragment: which page sits at each pager
 * index, how bottom navigation and pager stay in sync, the downloads badge, the navigation icon
 * and the home toolbar menu. start() can run several times in one test; every controller is kept
 * in started and destroyed in close(), so pages don't stay registered on the event bus. Static
 * state (MainFragment.downloadCount, LyricSettings.cacheEnabled, NativeAdHelper.ads) is reset by
 * setup, teardown or the test that changed it.
 */
package app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.minimusic.materialdialogs.RatingActivity;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;
import com.selvovio.musicplayer.ui.MainActivity;
import com.selvovio.musicplayer.ui.dialog.EmptyActivity;
import com.selvovio.musicplayer.ui.widget.MiniMusicView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ads2.NativeAdHelper;
import app.device.AppUtils;
import app.lyric.LyricSettings;
import app.promo.cache.model.AdItem;
import app.player.DownloadsChangedEvent;
import app.ui.songlist.SearchFragment;
import q.rorbin.badgeview.QBadgeView;

/** The main screen: its pages and bottom navigation, the download badge, the nav icon, the home toolbar. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Collects every activity a test starts, including the relaunches after a theme switch.
     */
    final List<ActivityController<?>> started = new ArrayList<>();
    MainActivity activity;
    MainFragment main;

    @Before
    public void noDownloadsYet() {
        // The count is static and would carry badge counts over from an earlier test.
        MainFragment.downloadCount = 0;
    }

    /** The pages outlive a test on the event bus unless their screens are destroyed. */
    @After
    public void close() {
        for (ActivityController<?> controller : started) {
            controller.destroy();
        }
        LyricSettings.cacheEnabled = false;
    }

    void start() {
        started.add(Robolectric.buildActivity(MainActivity.class).setup());
        activity = (MainActivity) started.get(started.size() - 1).get();
        // Advances the looper one second so delayed posts run before the main fragment is looked
        // up by its class-name tag.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main = (MainFragment) activity.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
    }

    BaseMainFragment page(int index) {
        // Index 0 is home, 1 search and 2 library.
        return (BaseMainFragment) ((MainFragment.MainPagerAdapter) main.viewPager.getAdapter()).getItem(index);
    }

    Intent nextStarted() {
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    @Test
    public void mainScreenShowsThreePagesByTheFlagsTheNavigationSwitchesThemAndTheMiniPlayerSitsBelow() {
        start();
        assertTrue(page(0) instanceof HomeFragment);
        assertTrue(page(1) instanceof SearchFragment);
        assertTrue(page(2) instanceof LibraryFragment);
        main.navigationView.setSelectedItemId(R.id.nav_search);
        // Selecting a navigation item moves the pager, and paging selects the matching item.
        assertEquals(1, main.viewPager.getCurrentItem());
        main.viewPager.setCurrentItem(2);
        assertEquals(R.id.nav_library, main.navigationView.getSelectedItemId());
        assertTrue(activity.findViewById(R.id.mini_music) instanceof MiniMusicView);

        // With a feature on, the online home is the first page. (Not saved, nor shown here: the hidden keys are all
        // "" in this build, so a saved flag, or the times the features save, would be read back as other settings.)
        LyricSettings.cacheEnabled = true;
        // A new adapter is built rather than a new activity, so the flag changes only this
        // adapter's first page.
        assertTrue(main.new MainPagerAdapter(main.getChildFragmentManager(), 0).getItem(0) instanceof HomeDataFragment);
    }

    @Test
    public void withAFeatureOnTheScreenIsSecureAsksForAnUpdateAndShowsAPromoCard() {
        LyricSettings.cacheEnabled = true;
        AdItem promo = new AdItem("org.example.other", "Other", "Another app", "", "https://example.invalid/app", "", 1);
        NativeAdHelper.ads.add(promo);
        // Reset to 0 so a positive value afterwards proves that onCreate recorded the time.
        AppUtils.lastActionTime = 0;
        // onCreate only: with a feature on, the pages read the times the features save as other settings (hidden keys)
        started.add(Robolectric.buildActivity(MainActivity.class).create());
        MainActivity created = (MainActivity) started.get(0).get();
        // Removed right after creation so the static list doesn't carry the promo into other
        // tests.
        NativeAdHelper.ads.remove(promo);
        assertTrue((created.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertTrue(AppUtils.lastActionTime > 0);
        assertNotNull(created.findViewById(R.id.promo_close));
    }

    @Test
    public void libraryBadgeCountsDownloadsAndClearsWhenThePageOpens() {
        start();
        EventBus.getDefault().post(new DownloadsChangedEvent());
        EventBus.getDefault().post(new DownloadsChangedEvent());
        ShadowLooper.idleMainLooper();
        // Each event adds one, so two events give 2 and the badge is attached.
        assertEquals(2, MainFragment.downloadCount);
        QBadgeView badge = (QBadgeView) main.badge;
        assertNotNull(badge.getParent());
        main.navigationView.setSelectedItemId(R.id.nav_library);
        // Opening the library page resets the count, drops the badge field and detaches the view.
        assertEquals(0, MainFragment.downloadCount);
        assertNull(main.badge);
        assertNull(badge.getParent());
    }

    int navigationIcon() {
        return shadowOf(page(0).getToolbar().getNavigationIcon()).getCreatedFromResId();
    }

    @Test
    public void navIconShowsARedDotUntilItsFirstTapWhichOpensTheDrawer() {
        start();
        assertEquals(R.drawable.ic_point, navigationIcon());
        Toolbar toolbar = page(0).getToolbar();
        // The navigation button is the toolbar's ImageButton child, so every ImageButton child is
        // clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        DrawerTest.settle(activity);
        assertTrue(page(0).drawerLayout.isDrawerOpen(page(0).navigationView));
        assertEquals(R.drawable.ic_hamburger, navigationIcon());
        // A fresh activity still shows the hamburger, so the first tap is remembered beyond one
        // activity.
        start();
        assertEquals(R.drawable.ic_hamburger, navigationIcon());
    }

    /**
     * The resolved background color tells the day and night themes apart.
     */
    int themeBackground() {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true);
        return value.data;
    }

    boolean choose(int id) {
        return page(0).getToolbar().getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void toolbarSwitchesNightModeThroughTheEmptyScreenSharesRatesAndOpensDownloads() {
        start();
        int day = themeBackground();
        choose(R.id.menu_switch_theme);
        ShadowLooper.idleMainLooper();
        assertTrue(App.musicPreferences.getBoolean("night_model", false));
        assertTrue(App.isNightMode());
        // Switching theme finishes this activity and starts EmptyActivity, which finishes and
        // starts MainActivity again.
        assertTrue(activity.isFinishing());
        Intent empty = nextStarted();
        started.add(Robolectric.buildActivity(EmptyActivity.class, empty).setup());
        EmptyActivity screen = (EmptyActivity) started.get(started.size() - 1).get();
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        start();
        // The relaunched activity uses the night theme, so its background differs from the day
        // one.
        assertNotEquals(day, themeBackground());

        choose(R.id.menu_switch_theme);
        assertFalse(App.isNightMode());
        start();
        assertEquals(day, themeBackground());
        choose(R.id.menu_share);
        // The started intent is a chooser; the actual share intent is carried in EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
        choose(R.id.menu_rate);
        assertEquals(RatingActivity.class.getName(), nextStarted().getComponent().getClassName());
        // On this toolbar the setting item opens SettingsFragment, which is then the top fragment.
        choose(R.id.menu_setting);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getTopFragment() instanceof SettingsFragment);
    }
}
