/*
 * Click handler that opens a SongListFragment from an album row of ArtistListFragment. The
 * section's title goes in under "id" and its description under "name". SongListFragment passes the
 * id to StreamSource.searchSongs and uses the name as its title.
 */
package app.ui.playlist;

import android.os.Bundle;
import android.view.View;

import app.model.HomeSection;

public class PlaylistOpenClickListener implements View.OnClickListener {
    public final ArtistListFragment owner;
    public final HomeSection item;

    public PlaylistOpenClickListener(ArtistListFragment owner, HomeSection item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        me.yokeyword.fragmentation.ExtraTransaction navigator = owner._mActivity.getTopFragment().extraTransaction();
        SongListFragment fragment = new SongListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", item.title);
        bundle.putString("name", item.description);
        fragment.setArguments(bundle);
        navigator.start(fragment);
    }
}
