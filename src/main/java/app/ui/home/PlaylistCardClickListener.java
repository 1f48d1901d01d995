/*
 * Click handler for a playlist card in the home screen's horizontal list. It opens a
 * PlaylistDetailFragment for the card's playlist.
 */
package app.ui.home;

import android.os.Bundle;
import android.view.View;

import com.selvovio.musicplayer.bean.HomeModel;

import app.ui.playlist.PlaylistDetailFragment;

public final class PlaylistCardClickListener implements View.OnClickListener {
    public final HomeDataFragment.HorizontalListDelegate owner;
    public final HomeModel homeData;

    public PlaylistCardClickListener(HomeDataFragment.HorizontalListDelegate owner, HomeModel homedata) {

        this.owner = owner;
        this.homeData = homedata;
    }

    @Override
    public final void onClick(View v) {
        me.yokeyword.fragmentation.ExtraTransaction transaction = owner.fragment._mActivity.getTopFragment().extraTransaction();
        String id = homeData.id;
        String name = homeData.name;
        PlaylistDetailFragment fragment = new PlaylistDetailFragment();
        // Unlike the three-card listeners, the id and name go into the fragment's arguments bundle
        // under the keys "id" and "name", and setArguments runs before the fragment starts.
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("name", name);
        fragment.setArguments(args);
        transaction.start(fragment);
    }
}
