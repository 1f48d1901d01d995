/*
 * Advances the music-video play mode on each click and saves it in the app's music preferences. It
 * then sets the activity's video looping to match, shows a toast and swaps the mode button icon.
 */
package app.ui.home;

import android.view.View;

import app.StringDecoder;
import app.device.AppUtils;
import app.device.LyricConfig;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;
import com.selvovio.musicplayer.ui.MusicMVActivity;

import java.util.Objects;

public final class RepeatModeClickListener implements View.OnClickListener {
  public final MusicMVActivity activity;

  public RepeatModeClickListener(MusicMVActivity musicMVActivity) {
    this.activity = musicMVActivity;
  }

  @Override
  public final void onClick(View view) {
    // Fails with NullPointerException before anything is stored if no activity was given.
    Objects.requireNonNull(activity);
    // Cycle through the three play modes and store the new one.
    int newMode = (LyricConfig.getMvPlayMode() + 1) % 3;
    // The key comes from StringDecoder. apply() updates the in-memory preferences at once and
    // writes to disk in the background.
    App.musicPreferences.edit().putInt(StringDecoder.decode(""), newMode).apply();
    // Only mode 1 loops the video; for example, a stored mode of 2 becomes 0 and turns looping
    // off. A negative stored mode can leave a remainder below 0 that matches no case, so the mode
    // is saved but the UI stays unchanged.
    switch (newMode) {
      case 0:
        activity.videoView.setLooping(false);
        AppUtils.showShortToastRes(R.string.toast_play_in_order);
        activity.playModeButton.setImageResource(R.drawable.repeat_off_white_48x48);
        break;
      case 1:
        activity.videoView.setLooping(true);
        AppUtils.showShortToastRes(R.string.toast_repeat_one);
        activity.playModeButton.setImageResource(R.drawable.repeat_white_48x48);
        break;
      case 2:
        activity.videoView.setLooping(false);
        AppUtils.showShortToastRes(R.string.toast_shuffle);
        activity.playModeButton.setImageResource(R.drawable.shuffle_white_48x48);
        break;
    }
  }
}
