/*
 * Opens the album page for one home entry. It reaches the activity through the adapter's presenter
 * and fragment, then starts AlbumFragment, built from the model's id, thumbnails and name, on the
 * activity's top fragment.
 */
package app.ui.home;

import android.view.View;

import app.ui.playlist.AlbumFragment;
import com.selvovio.musicplayer.bean.HomeModel;

public class AlbumItemClickListener implements View.OnClickListener {
    public final HomeModel.HomeDataModel model;
    public final HomeAlbumAdapter adapter;

    public AlbumItemClickListener(HomeAlbumAdapter adapter, HomeModel.HomeDataModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        me.yokeyword.fragmentation.ExtraTransaction transaction = adapter.presenter.fragment._mActivity.getTopFragment().extraTransaction();
        transaction.start(AlbumFragment.newInstance(model.id, model.thumbnails, model.name));
    }
}
