package app.ui.home;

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
        PlayerFragment fragment = this.fragment;
        long position = e.o.b.e_2.d().x();
        long duration = e.o.b.e_2.d().getDuration();
        if (fragment.seekBar.getMax() != duration) {
            fragment.seekBar.setMax((int) duration);
            fragment.durationView.setText(AppUtils.formatDuration(duration));
        }

        LrcBinding lyricFragment = (LrcBinding) ((MusicActivity) fragment._mActivity).pagerAdapter.k(1);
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
