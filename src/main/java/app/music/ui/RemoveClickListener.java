/*
 * Removes one search-history entry when its delete control is clicked. The list and its view
 * update at once on the calling thread; the database delete and the change event follow on a
 * background thread, so listeners hear of the change only after the row is gone.
 */
package app.music.ui;

import android.view.View;

import com.selvovio.musicplayer.App;

import app.db.HistoryTable;
import app.device.SearchHistoryItem;
import app.player.SearchHistoryChangedEvent;
import task.ThreadUtils;

public class RemoveClickListener implements View.OnClickListener {
    public final SearchHistoryAdapter adapter;
    public final SearchHistoryItem item;

    public RemoveClickListener(SearchHistoryAdapter adapter, SearchHistoryItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Drop the item from the shown data before refreshing so the view no longer binds it.
        adapter.mDatas.remove(item);
        adapter.recyclerView.getAdapter().notifyDataSetChanged();
        // Delete the history row off the main thread, then notify listeners
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Deletes every history row whose name matches the item's value, so duplicate rows
                // go together.
                App.appContext.getContentResolver().delete(HistoryTable.CONTENT_URI, "name = ?", new String[]{item.value});
                org.greenrobot.eventbus.EventBus.getDefault().post(new SearchHistoryChangedEvent());
            }
        });

    }
}
