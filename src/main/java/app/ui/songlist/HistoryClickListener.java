/*
 * Click listener for search history rows. It reads the SearchHistoryItem stored as the clicked
 * view's tag, puts its value into the search box and runs the search with it.
 */
package app.ui.songlist;

import android.view.View;

import app.device.SearchHistoryItem;

public class HistoryClickListener implements View.OnClickListener {

    public final SearchFragment fragment;

    public HistoryClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SearchHistoryItem holder = (SearchHistoryItem) view.getTag();
        fragment.searchInput.setText(holder.value);
        fragment.search(holder.value);
    }
}
