package app.music.ui;

import android.view.View;

import com.selvovio.musicplayer.App;

import app.db.HistoryTable;
import app.device.StringHolder;
import app.player.EmptyHolder4;
import task.ThreadUtils;

public class RemoveClickListener implements View.OnClickListener {
    public final PlaylistAdapter adapter;
    public final StringHolder item;

    public RemoveClickListener(PlaylistAdapter adapter, StringHolder item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.mDatas.remove(item);
        adapter.recyclerView.getAdapter().notifyDataSetChanged();
        // Delete the history row off the main thread, then notify listeners
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                String name = item.value;
                App.appContext.getContentResolver().delete(HistoryTable.CONTENT_URI, "name = ?", new String[]{name});
                org.greenrobot.eventbus.EventBus.getDefault().post(new EmptyHolder4());
            }
        });

    }
}
