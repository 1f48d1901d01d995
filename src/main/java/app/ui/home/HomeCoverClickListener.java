/*
 * Opens a HomeArtistsFragment for the clicked home model, passing its id and name as the string
 * arguments "id" and "name". The fragment is started through an extra transaction of the
 * fragmentation library.
 */
package app.ui.home;

import android.os.Bundle;
import android.view.View;

import com.selvovio.musicplayer.bean.HomeModel;

import app.ui.playlist.HomeArtistsFragment;

public final class HomeCoverClickListener implements View.OnClickListener {

    public final HomeDataFragment.GridDelegate owner;
    public final HomeModel model;

    public HomeCoverClickListener(HomeDataFragment.GridDelegate owner, HomeModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public final void onClick(View v) {
        // The transaction comes from the activity's current top fragment, so the new screen stacks
        // on whatever is visible.
        me.yokeyword.fragmentation.ExtraTransaction transaction = owner.fragment._mActivity.getTopFragment().extraTransaction();
        String id = model.id;
        String name = model.name;
        HomeArtistsFragment playlistFragment = new HomeArtistsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("name", name);
        playlistFragment.setArguments(bundle);
        transaction.start(playlistFragment);
    }

}
