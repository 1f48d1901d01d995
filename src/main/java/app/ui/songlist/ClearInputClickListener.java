/*
 * When tapped, sets the searchInput of the SearchFragment passed at construction to an empty
 * string.
 */
package app.ui.songlist;

import android.view.View;

/** The clear button of the search field: empties the field. */
public class ClearInputClickListener implements View.OnClickListener {
    public final SearchFragment fragment;

    public ClearInputClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchInput.setText("");
    }
}
