/*
 * Walks the app screen by screen. Each intent is turned into an activity class, built through its
 * whole setup, given two seconds of main-looper time and drawn to a PNG. The next intent comes
 * from whatever that activity started. savePages then switches through the other pages of any
 * bottom navigation found on the screen and draws each one. Native graphics mode makes the drawing
 * produce real pixels in the bitmaps.
 */
package com.selvovio.musicplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start command (see README): starts the app as Android would, from the manifest's Application and launcher,
 * follows each screen the app opens itself (and the welcome screen's start button that a first launch waits on),
 * opens each page of a screen with a bottom navigation, and saves a PNG of each under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The host's part: the media the player opens plays for three minutes.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        Application app = RuntimeEnvironment.getApplication();
        // The first intent is the manifest's launcher for this package. If it is null, the walk
        // ends before it starts.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        // At most five screens are followed, so two screens that keep opening each other cannot
        // loop forever.
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            Class<? extends Activity> type;
            try {
                // An intent naming a class that is not on the classpath ends the walk with a
                // printed note instead of failing the test.
                type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException notBuiltYet) {
                System.out.println("next screen, not built yet: " + intent.getComponent().getClassName());
                break;
            }
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Two seconds of simulated time let delayed posts, such as a splash timer, fire before
            // the screen is drawn.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            save(activity, new File(dir, screen + "-" + type.getSimpleName() + ".png"));
            System.out.println("screen " + screen + ": " + type.getName());
            savePages(activity, new File(dir, screen + "-" + type.getSimpleName()).getPath());
            // Reading the next intent only after saving means the walk follows what the activity
            // started during setup and the idle time.
            intent = AppStartTest.nextScreen();
            View start = activity.findViewById(R.id.skip);
            if (intent == null && start != null) {
                // A first launch waits on the welcome screen until the user taps its start button.
                start.performClick();
                intent = AppStartTest.nextScreen();
            }
        }
    }

    /** On a screen with a bottom navigation, the user opens each of its other pages. */
    private static void savePages(Activity activity, String name) throws Exception {
        BottomNavigationView navigation = find(activity.getWindow().getDecorView());
        // Page 0 is already on screen and was saved above, so the loop starts at 1 and names its
        // files from page2 onward.
        for (int page = 1; navigation != null && page < navigation.getMenu().size(); page++) {
            navigation.setSelectedItemId(navigation.getMenu().getItem(page).getItemId());
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            save(activity, new File(name + "-page" + (page + 1) + ".png"));
        }
    }

    private static BottomNavigationView find(View view) {
        if (view instanceof BottomNavigationView) {
            return (BottomNavigationView) view;
        }
        // A depth-first search that returns the first bottom navigation in child order. A view
        // that is not a group ends the loop at once and yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            BottomNavigationView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view is laid out to exactly 480 by 800 pixels, matching the bitmap it is drawn
        // into, so every file has the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
