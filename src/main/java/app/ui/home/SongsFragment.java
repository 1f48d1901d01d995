/*
 * Extends ContentFragment with an EventBus subscription. It registers once the view exists and
 * unregisters when the view is torn down. Each DownloadsChangedEvent is delivered on the main
 * thread and queues, through ThreadUtils, a LoadDataRunnable for this fragment, passing true.
 */
package app.ui.home;

import android.os.Bundle;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.player.DownloadsChangedEvent;
import task.ThreadUtils;

/** The downloads screen as LibraryFragment opens it; a recorded download reloads the rows in progress. */
public class SongsFragment extends ContentFragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(DownloadsChangedEvent msg) {
        ThreadUtils.execute(new LoadDataRunnable(this, true));
    }
}
