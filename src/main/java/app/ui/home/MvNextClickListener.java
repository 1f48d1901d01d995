/*
 * Click handler that calls playNext on the MusicMVActivity it was built with, held in a final
 * field for as long as the listener lives.
 */
package app.ui.home;

import android.view.View;

import com.selvovio.musicplayer.ui.MusicMVActivity;

public final class MvNextClickListener implements View.OnClickListener {
  public final MusicMVActivity activity;

  public MvNextClickListener(MusicMVActivity musicMVActivity) {
    this.activity = musicMVActivity;
  }

  @Override
  public final void onClick(View view) {
    activity.playNext();
  }
}
