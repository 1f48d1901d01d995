/*
 * Loads a SearchFragment as a BaseMainFragment root with its drawer open. It then checks the
 * header's version text and that back closes the drawer without finishing the activity. It also
 * checks that every menu item closes the drawer and does its action. settle idles the looper in 16
 * ms steps and draws the window 40 times so the drawer animation runs out. choose then reads the
 * intent of the next activity started.
 */
package app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.widget.TextView;

import com.minimusic.materialdialogs.RatingActivity;
import com.selvovio.musicplayer.R;
import com.selvovio.musicplayer.ui.EqualizerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ads3.NoAdFragment;
import app.ui.HostActivity;
import app.ui.songlist.SearchFragment;

/** The drawer that each main page sits under (BaseMainFragment) and its items (MenuActionRunnable). */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    ActivityController<HostActivity> controller;
    HostActivity activity;
    BaseMainFragment page;

    @After
    public void close() {
        // Runs the lifecycle down in order; open must have run first.
        controller.pause().stop().destroy();
    }

    void open() {
        controller = Robolectric.buildActivity(HostActivity.class).setup();
        activity = controller.get();
        page = new SearchFragment();
        activity.loadRootFragment(android.R.id.content, page, false, false);
        // One second of looper time lets the fragment create its views and drawer before it is
        // opened.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        page.drawerLayout.openDrawer(Gravity.START);
        settle(activity);
        assertTrue(page.drawerLayout.isDrawerOpen(page.navigationView));
    }

    /** The drawer slides while the screen is drawn. */
    static void settle(Activity activity) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // 40 frames of 16 ms move the animation clock about 640 ms, with each draw advancing the
        // drawer.
        for (int frame = 0; frame < 40; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    Intent choose(int id) {
        page.navigationView.getMenu().performIdentifierAction(id, 0);
        settle(activity);
        // Returns and consumes the last started intent, or null when the item started no activity.
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    @Test
    public void headerShowsTheVersionAndBackClosesTheDrawerFirst() {
        open();
        TextView version = page.navigationView.getHeaderView(0).findViewById(R.id.text_version);
        assertEquals("1.0", version.getText().toString());
        activity.onBackPressed();
        settle(activity);
        assertFalse(page.drawerLayout.isDrawerOpen(page.navigationView));
        // The activity still runs, so the first back press only closed the drawer.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void eachItemClosesTheDrawerAndDoesItsAction() {
        open();
        assertEquals(EqualizerActivity.class.getName(), choose(R.id.menu_equalizer).getComponent().getClassName());
        assertFalse(page.drawerLayout.isDrawerOpen(page.navigationView));

        choose(R.id.menu_lyric_config);
        // The lyric settings dialog lists three switches.
        assertEquals(3, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
        choose(R.id.menu_channel);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Share starts a chooser, and the ACTION_SEND intent is carried inside it under
        // EXTRA_INTENT.
        Intent chooser = choose(R.id.menu_share);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with this app's package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + activity.getPackageName()));

        assertEquals(RatingActivity.class.getName(), choose(R.id.menu_rate).getComponent().getClassName());
        choose(R.id.menu_no_ads);
        assertTrue(activity.getTopFragment() instanceof NoAdFragment);
        // Exit finishes the activity.
        choose(R.id.menu_exit);
        assertTrue(activity.isFinishing());
    }
}
