/*
 * Hands the current music video back to the audio player. It closes the video activity, then
 * starts the same song from the shared static playlist, seeking to where the video was.
 */
package app.ui.home;

import android.view.View;

import com.lzx.starrysky.StarrySky;

import app.device.AppUtils;
import com.selvovio.musicplayer.R;
import com.selvovio.musicplayer.ui.MusicMVActivity;

public final class ResumePlaybackClickListener implements View.OnClickListener {
  public final MusicMVActivity activity;

  public ResumePlaybackClickListener(MusicMVActivity musicMVActivity) {
    this.activity = musicMVActivity;
  }

  @Override
  public final void onClick(View view) {
    // Nothing happens if no song is loaded.
    if (activity.currentSong != null) {
      activity.adShown = true;
      activity.videoView.pause();
      MusicMVActivity.isVisible = false;
      activity.finish();
      // Continue the current song in the audio player at the video's position.
      StarrySky.with().playMusic(MusicMVActivity.playList, MusicMVActivity.playList.indexOf(activity.currentSong));
      // finish() only schedules destruction, so the video view can still report its position here.
      // Seeking is skipped at position 0.
      if (activity.videoView.getCurrentPosition() > 0L) {
        StarrySky.with().seekTo(activity.videoView.getCurrentPosition());
      }
      AppUtils.showShortToastRes(R.string.toast_continue_in_audio_player);
    }
  }
}
