/*
 * Opens the album screen for one home card: each click takes the presenter's fragment from the
 * adapter, gets its activity's top fragment and starts an AlbumFragment built from the model's id,
 * thumbnails and name.
 */
package app.ui.home;

import android.view.View;

import app.ui.playlist.AlbumFragment;

import com.selvovio.musicplayer.bean.HomeModel;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.ExtraTransaction;

public class HomeDataClickListener implements View.OnClickListener {
    public final HomeCardAdapter adapter;
    public final HomeModel.HomeDataModel model;

    public HomeDataClickListener(HomeCardAdapter adapter, HomeModel.HomeDataModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        SupportFragment fragment = this.adapter.presenter.fragment;
        // The transaction is started from the activity's top fragment, so the album is pushed
        // above whichever screen is currently on top.
        ExtraTransaction navigator = fragment._mActivity.getTopFragment().extraTransaction();
        navigator.start(AlbumFragment.newInstance(this.model.id, this.model.thumbnails, this.model.name));
    }
}
