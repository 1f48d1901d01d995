/*
 * Extends PlaylistFragment by paging through HomeDataSource.loadCompactPage, twenty items per
 * call. Each bound row also gets an ArtistOpenListener on top of PlaylistFragment's own binding.
 */
package app.ui.playlist;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import java.util.ArrayList;

import app.lyric.HomeDataSource;
import app.model.HomeSection;

/** The online home's trending row in full ("id", "name"): pages of HomeDataSource.loadCompactPage; a tap opens the artist. */
public class HomeArtistsFragment extends PlaylistFragment {
    @Override
    public void bindItem(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object item, int position) {
        super.bindItem(holder, item, position);
        holder.itemView.setOnClickListener(new ArtistOpenListener(this, (HomeSection) item));
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        setTitle(getArguments().getString("name"));
    }

    @Override
    public ArrayList<HomeSection> loadData() {
        // offset moves to the value the page returns, so the next call continues where this one
        // stopped. A null pair leaves offset unchanged and returns null, which adds no rows.
        Pair<Integer, ArrayList<HomeSection>> pair = HomeDataSource.loadCompactPage(20, offset);
        if (pair != null) {
            offset = pair.first;
            return pair.second;
        }
        return null;
    }
}
