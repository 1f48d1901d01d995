/*
 * Starts the app in Robolectric and checks what Application.onCreate leaves in static fields, then
 * the splash screen's two launch paths and its privacy link. Each test reads started intents
 * through nextScreen, which StartApp also calls to follow the app from screen to screen.
 * Robolectric gives every test a fresh application, so each test starts as a first launch unless
 * it writes preferences itself.
 */
package com.selvovio.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.widget.TextView;

import com.selvovio.musicplayer.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.StringDecoder;
import app.music.core.common.ContextHolder;
import me.yokeyword.fragmentation.Fragmentation;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The next screen the app started, past the system's permission prompts. */
    static Intent nextScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        // Permission requests show up as started activities, so they are drained in order until a
        // real screen or null comes up. Null means nothing else was started.
        while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void appStartsAndFirstLaunchShowsTheWelcomeSplash() {
        Application app = RuntimeEnvironment.getApplication();
        // App.onCreate sets these statics, and Robolectric has already run it for the manifest's
        // Application before the test body starts.
        assertSame(app, App.appContext);
        assertNotNull(App.musicPreferences);
        assertNotNull(Fragmentation.INSTANCE);
        assertSame(app, ContextHolder.context); // the last line of App.onCreate

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(splash.findViewById(R.id.skip));
        // On a first launch the splash waits on its skip button and only then opens the main
        // screen.
        splash.skipButton.performClick();
        assertEquals("com.selvovio.musicplayer.ui.MainActivity", nextScreen().getComponent().getClassName());
    }

    @Test
    public void privacyLinkIsUnderlinedAndOpensTheBrowser() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView privacy = splash.findViewById(R.id.privacy_terms);
        assertEquals(splash.getString(R.string.app_new_privacy_terms), privacy.getText().toString());
        // Masking with the flag checks just the underline bit, whatever other paint flags are set.
        assertEquals(Paint.UNDERLINE_TEXT_FLAG, privacy.getPaint().getFlags() & Paint.UNDERLINE_TEXT_FLAG);
        privacy.performClick();
        Intent browser = nextScreen();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://privacy.example/privacy-policy.html", browser.getDataString());
    }

    @Test
    public void laterLaunchOpensTheMainScreenAfterOneSecond() {
        App.musicPreferences.edit().putBoolean(StringDecoder.decode(""), false).apply();
        // With the preference written before the activity is built, the splash starts without a
        // skip button.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(splash.findViewById(R.id.skip));
        // At 900 ms nothing has started. Another 200 ms brings the clock to 1100 ms and the main
        // screen is up, so the delay falls inside that window.
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        assertNull(nextScreen());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals("com.selvovio.musicplayer.ui.MainActivity", nextScreen().getComponent().getClassName());
    }
}
