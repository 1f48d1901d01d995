/*
 * Matches a MiniMusicView's progress bar to StarrySky's current playback position and duration
 * each time it runs.
 */
package app.ui.widget;

import com.lzx.starrysky.StarrySky;
import com.selvovio.musicplayer.ui.widget.MiniMusicView;

public final class ProgressUpdater implements Runnable {
    public final MiniMusicView miniView;

    @Override
    public final void run() {
        MiniMusicView miniView = this.miniView;
        final long currentPos = StarrySky.with().getPlayingPosition();
        final long duration = StarrySky.with().getDuration();
        // The max is reset only when the duration has changed. Both values are narrowed to int, so
        // the bar uses whatever units StarrySky reports.
        if (miniView.progressBar.getMax() != duration) {
            miniView.progressBar.setMax((int) duration);
        }

        miniView.progressBar.setProgress((int) currentPos);
    }

    public ProgressUpdater(MiniMusicView miniView) {
        this.miniView = miniView;
    }
}
