/*
 * Handles a click on one item of a home horizontal list. It reaches the hosting fragment through
 * the adapter's owner delegate, then starts an OnlinePlaylistFragment built from the item's id and
 * name on top of the activity's current top fragment.
 */
package app.ui.home;

import android.view.View;

import com.selvovio.musicplayer.bean.HomeModel;

import app.ui.playlist.OnlinePlaylistFragment;

public class HomeItemClickListener implements View.OnClickListener {

    public final HomeSectionAdapter adapter;
    public final HomeModel.HomeDataModel model;

    public HomeItemClickListener(HomeSectionAdapter adapter, HomeModel.HomeDataModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        me.yokeyword.fragmentation.SupportFragment fragment = adapter.owner.fragment;
        me.yokeyword.fragmentation.ExtraTransaction transaction = fragment._mActivity.getTopFragment().extraTransaction();
        transaction.start(OnlinePlaylistFragment.newInstance(model.id, model.name));
    }

}
