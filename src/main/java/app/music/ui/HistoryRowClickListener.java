/*
 * Ties one history item to a row tap and forwards the tap to whatever listener the adapter holds
 * at tap time.
 */
package app.music.ui;

import android.view.View;

import app.device.SearchHistoryItem;

/** A history row's tap: tags the row with its item and hands it to the adapter's item listener. */
public class HistoryRowClickListener implements View.OnClickListener {
    public final SearchHistoryAdapter adapter;
    public final SearchHistoryItem item;

    public HistoryRowClickListener(SearchHistoryAdapter adapter, SearchHistoryItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            // The tag is set just before the call so the listener can read the item from
            // v.getTag(); with no listener, the tag is left unchanged.
            v.setTag(item);
            adapter.itemClickListener.onClick(v);
        }
    }
}
