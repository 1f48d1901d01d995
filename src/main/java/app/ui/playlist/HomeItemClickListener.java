/*
 * Click handler for a home item. It reaches the HomeSongsFragment through the ItemListener's
 * fragment field and starts an AlbumFragment on its activity's top fragment, built from the
 * model's id, thumbnails and name.
 */
package app.ui.playlist;

import android.view.View;

import com.selvovio.musicplayer.bean.HomeModel;

public final class HomeItemClickListener implements View.OnClickListener {
    public final HomeSongsFragment.ItemListener owner;
    public final HomeModel.HomeDataModel model;
    public HomeItemClickListener(HomeSongsFragment.ItemListener owner, HomeModel.HomeDataModel model) {
        this.owner = owner;
        this.model = model;
    }
    @Override
    public final void onClick(View v) {
        owner.fragment._mActivity.getTopFragment().extraTransaction().start(AlbumFragment.newInstance(model.id, model.thumbnails, model.name));
    }
}
