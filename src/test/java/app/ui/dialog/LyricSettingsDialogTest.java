/*
 * Opens LyricSettingsDialog on a fresh HostActivity and taps its second row twice. The first tap
 * must turn on the cache flag alone, both in LyricSettings and in saved preferences, and the
 * second must turn it off again.
 */
package app.ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.selvovio.musicplayer.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.music.core.util.PlayerPrefs;
import app.lyric.LyricSettings;
import app.ui.HostActivity;

@RunWith(RobolectricTestRunner.class)
public class LyricSettingsDialogTest {

    @Test
    public void eachSwitchSetsItsFlagAndSavesIt() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        LyricSettingsDialog.show(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Every feature starts off, so any flag seen later comes from the tap.
        assertFalse(LyricSettings.isAnyFeatureEnabled());

        // Row 1 switches caching only; downloads stay off.
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(1), 1, 1);
        assertTrue(LyricSettings.cacheEnabled);
        assertFalse(LyricSettings.isDownloadEnabled());
        assertTrue(App.musicPreferences.getBoolean(PlayerPrefs.KEY_CACHE_FLAG, false));

        dialog.getListView().performItemClick(dialog.getListView().getChildAt(1), 1, 1);
        assertFalse(LyricSettings.isAnyFeatureEnabled());
        // Reading with a default of true proves false was saved, not that the key is missing.
        assertFalse(App.musicPreferences.getBoolean(PlayerPrefs.KEY_CACHE_FLAG, true));
    }
}
