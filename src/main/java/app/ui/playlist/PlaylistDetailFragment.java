/*
 * Pages like HomeArtistsFragment but through HomeDataSource.loadSheetPage, twenty at a time, with
 * the toolbar title taken from the "name" argument.
 */
package app.ui.playlist;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import java.util.ArrayList;

import app.lyric.HomeDataSource;
import app.model.HomeSection;

/** The online home's video row in full ("id", "name"): pages of HomeDataSource.loadSheetPage; a tap opens the playlist. */
public class PlaylistDetailFragment extends PlaylistFragment {
    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        setTitle(getArguments().getString("name"));
    }

    @Override
    public ArrayList<HomeSection> loadData() {
        // offset advances to the returned value; on a null pair it stays unchanged and no rows are
        // added.
        Pair<Integer, ArrayList<HomeSection>> pair = HomeDataSource.loadSheetPage(20, offset);
        if (pair != null) {
            offset = pair.first;
            return pair.second;
        }
        return null;
    }
}
