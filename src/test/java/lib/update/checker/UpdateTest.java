/*
 * Follows the update path: a request to UpdateChecker.updateUrl is answered through
 * UpdateResponseListener, which reports failures to onError and parsed JSON to onResult of one
 * shared callback. The reported package name then reaches MusicUpdateDialogActivity through its
 * static updateInfo field, and the OK button opens the store page for that package.
 */
package lib.update.checker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.androidnetworking.common.ANRequest;
import com.selvovio.musicplayer.R;
import com.sothree.slidinguppanel.MusicUpdateDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Slot 0 receives the last error and slot 1 the last package name, so each step can be checked
     * in turn.
     */
    final String[] told = new String[2];
    final UpdateChecker.Callback callback = new UpdateChecker.Callback() {
        @Override
        public void onError(String error) {
            told[0] = error;
        }

        @Override
        public void onResult(UpdateInfo info) {
            told[1] = info.packageName;
        }
    };

    @Test
    public void checkRunsToItsErrorAndAnAnswerOpensTheUpdatePrompt() {
        // MainActivity's request: the update address is hidden, so the request fails
        new ANRequest.GetRequestBuilder(UpdateChecker.updateUrl).build().getAsString(new UpdateResponseListener(callback));
        // Idling delivers the listener's answer on the main thread before the check.
        ShadowLooper.idleMainLooper();
        assertNotNull(told[0]);

        // Feeding a response in directly bypasses the network.
        new UpdateResponseListener(callback).onResponse("{\"packageName\":\"org.example.player2\"}");
        assertEquals("org.example.player2", told[1]);

        UpdateInfo info = new UpdateInfo();
        info.packageName = told[1];
        // The dialog reads this static field, so it must be set before the activity is built.
        MusicUpdateDialogActivity.updateInfo = info;
        MusicUpdateDialogActivity dialog = Robolectric.buildActivity(MusicUpdateDialogActivity.class).setup().get();
        dialog.findViewById(R.id.prompt_ok).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent store = shadowOf(app).getNextStartedActivity();
        // The store address carries the package as its id query parameter.
        assertEquals("https://play.google.com/store/apps/details?id=org.example.player2", store.getDataString());
        assertTrue(dialog.isFinishing());
    }
}
