/*
 * Loads the saved search history off the main thread and puts it into the host fragment's list.
 * doInBackground fetches the items. onPostExecute receives that result, replaces the host's
 * historyItems with it, adds the footer view once the list is non-empty, and refreshes the result
 * list's adapter.
 */
package app.ui.songlist;

import android.view.View;

import app.lyric.ApiClient;
import task.BackgroundTask;

import java.util.ArrayList;

public class LoadSongsTask extends BackgroundTask {
    public final SearchFragment host;
    public final com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper wrapper;
    public final View footer;

    @Override
    public Object doInBackground() throws InterruptedException {
        return ApiClient.getSearchHistory();
    }

    @Override
    public void onPostExecute(Object result) {
        ArrayList<app.device.SearchHistoryItem> list = (ArrayList<app.device.SearchHistoryItem>) result;
        // If the activity is finishing or the fetch returned null, nothing changes and the earlier
        // history stays on screen.
        if (!host._mActivity.isFinishing() && list != null) {
            host.historyItems.clear();
            host.historyItems.addAll(list);
            // The footer is added only when there are items and no footer yet, so repeated loads
            // don't stack footers. With the map empty, the key is 0 + 200000.
            if (host.historyItems.size() > 0 && wrapper.mFootViews.size() == 0) {
                // footer keys start at 200000
                wrapper.mFootViews.put(wrapper.mFootViews.size() + 200000, footer);
            }
            host.resultList.getAdapter().notifyDataSetChanged();
        }
    }

    public LoadSongsTask(SearchFragment host, com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper wrapper, View footer) {
        this.host = host;
        this.wrapper = wrapper;
        this.footer = footer;
    }
}
