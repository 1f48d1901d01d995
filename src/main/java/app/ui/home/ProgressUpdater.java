/*
 * Copies the player's current position and duration into the player screen's seek bar and time
 * labels, and moves the lyrics view on the second pager page to the same time.
 */
package app.ui.home;

import com.lzx.starrysky.StarrySky;
import com.selvovio.musicplayer.ui.MusicActivity;

import app.device.AppUtils;
import me.wcy.lrcview.LrcView;

public final class ProgressUpdater implements Runnable {
    public final PlayerFragment fragment;

    public ProgressUpdater(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        long position = StarrySky.with().getPlayingPosition();
        long duration = StarrySky.with().getDuration();
        // The max and the duration label change only when the duration differs, so a normal tick
        // touches only the position; both values are cast to int for the seek bar.
        if (fragment.seekBar.getMax() != duration) {
            fragment.seekBar.setMax((int) duration);
            fragment.durationView.setText(AppUtils.formatDuration(duration));
        }

        // Page 1 of the activity's pager must be a LyricsFragment; its lyrics move only while it
        // is added and its view exists.
        LyricsFragment lyricFragment = (LyricsFragment) ((MusicActivity) fragment._mActivity).pagerAdapter.getPage(1);
        if (lyricFragment.isAdded()) {
            LrcView lrcView = lyricFragment.lrcView;
            if (lrcView != null) {
                lrcView.runOnUi(() -> lrcView.updateTime(position));
            }
        }

        fragment.currentTimeView.setText(AppUtils.formatDuration(position));
        fragment.seekBar.setProgress((int) position);
    }
}
