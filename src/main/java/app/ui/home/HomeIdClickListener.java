/*
 * Opens a PlaylistFragment for the id carried by a HomeModel, passes the id as the id argument and
 * starts the fragment from the activity's top fragment.
 */
package app.ui.home;

import android.os.Bundle;
import android.view.View;

import com.selvovio.musicplayer.bean.HomeModel;

import app.ui.playlist.PlaylistFragment;

public final class HomeIdClickListener implements View.OnClickListener {
    public final HomeDataFragment.GridTitleDelegate owner;
    public final HomeModel model;

    public HomeIdClickListener(HomeDataFragment.GridTitleDelegate owner, HomeModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        // Starting from the top fragment's transaction places the playlist screen above whatever
        // is shown now.
        me.yokeyword.fragmentation.ExtraTransaction transaction = owner.homeFragment._mActivity.getTopFragment().extraTransaction();
        String id = model.id;
        PlaylistFragment fragment = new PlaylistFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        transaction.start(fragment);
    }
}
