package app.ui.home;

import android.view.View;

import app.StringDecoder;
import app.device.AppUtils;
import app.device.LyricConfig;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.ui.MusicMVActivity;

import java.util.Objects;

public final class RepeatModeClickListener implements View.OnClickListener {
  public final MusicMVActivity activity;

  public RepeatModeClickListener(MusicMVActivity musicMVActivity) {
    this.activity = musicMVActivity;
  }

  @Override
  public final void onClick(View view) {
    Objects.requireNonNull(activity);
    // Cycle through the three play modes and store the new one.
    int newMode = (LyricConfig.getMvPlayMode() + 1) % 3;
    App.musicPreferences.edit().putInt(StringDecoder.decode(""), newMode).apply();
    switch (newMode) {
      case 0:
        activity.videoView.setLooping(false);
        AppUtils.showShortToastRes(2131755348);
        activity.playModeButton.setImageResource(2131231027);
        break;
      case 1:
        activity.videoView.setLooping(true);
        AppUtils.showShortToastRes(2131755392);
        activity.playModeButton.setImageResource(2131231026);
        break;
      case 2:
        activity.videoView.setLooping(false);
        AppUtils.showShortToastRes(2131755390);
        activity.playModeButton.setImageResource(2131231031);
        break;
    }
  }
}
