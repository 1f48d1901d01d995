/*
 * Opens a HomeSongsFragment for a home section, passing the section's HomeDataModel list as a
 * parcelable array list under "data". The fragment is started on top of the activity's current top
 * fragment.
 */
package app.ui.home;

import android.os.Bundle;
import android.view.View;

import com.selvovio.musicplayer.bean.HomeModel;

import app.ui.playlist.HomeSongsFragment;

import java.util.ArrayList;

public final class HomeSectionClickListener implements View.OnClickListener {

    public final HomeDataFragment.GridSixDelegateTwo owner;
    public final HomeModel model;

    public HomeSectionClickListener(HomeDataFragment.GridSixDelegateTwo owner, HomeModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public final void onClick(View v) {
        // The owner delegate is used only to reach the fragment's activity, and through it the top
        // fragment that hosts the transaction.
        me.yokeyword.fragmentation.ExtraTransaction transaction = owner.fragment._mActivity.getTopFragment().extraTransaction();
        ArrayList<HomeModel.HomeDataModel> list = model.list;
        HomeSongsFragment songsFragment = new HomeSongsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", list);
        songsFragment.setArguments(bundle);
        transaction.start(songsFragment);
    }

}
