package app.ui.widget;

import com.selvovio.musicplayer.ui.widget.MiniMusicView;

public final class ProgressUpdater implements Runnable {
    public final MiniMusicView miniView;

    @Override
    public final void run() {
        MiniMusicView miniView = this.miniView;
        final long currentPos = e.o.b.e_2.d().x();
        final long duration = e.o.b.e_2.d().getDuration();
        if (miniView.progressBar.getMax() != duration) {
            miniView.progressBar.setMax((int) duration);
        }

        miniView.progressBar.setProgress((int) currentPos);
    }

    public ProgressUpdater(MiniMusicView miniView) {
        this.miniView = miniView;
    }
}
