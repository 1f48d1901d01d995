/*
 * Opens HomeListFragment with the HomeModel's list of entries, passed as a parcelable list under
 * data, above the activity's current fragment.
 */
package app.ui.home;

import android.os.Bundle;
import android.view.View;

import com.selvovio.musicplayer.bean.HomeModel;

import java.util.ArrayList;

import app.ui.playlist.HomeListFragment;

public final class HomeListClickListener implements View.OnClickListener {
    public final HomeDataFragment.GridSixDelegate owner;
    public final HomeModel model;

    public HomeListClickListener(HomeDataFragment.GridSixDelegate owner, HomeModel model) {
        this.owner = owner;
        this.model = model;
    }
    @Override
    public final void onClick(View view) {
        // The transaction comes from the top fragment, so the list screen opens above the one on
        // display.
        me.yokeyword.fragmentation.ExtraTransaction transaction = owner.homeFragment._mActivity.getTopFragment().extraTransaction();
        ArrayList<HomeModel.HomeDataModel> list = model.list;
        HomeListFragment fragment = new HomeListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", list);
        fragment.setArguments(bundle);
        transaction.start(fragment);
    }
}
