/*
 * Opens an OnlinePlaylistFragment for a tapped title tile. The fragment is created from the item's
 * id and name and started on the activity's current top fragment.
 */
package app.ui.home;

import android.view.View;

import app.ui.playlist.OnlinePlaylistFragment;
import com.selvovio.musicplayer.bean.HomeModel;

public class HomeTitleClickListener implements View.OnClickListener {

    public final HomeModel.HomeDataModel model;
    public final HomeTitleAdapter adapter;

    public HomeTitleClickListener(HomeTitleAdapter adapter, HomeModel.HomeDataModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        me.yokeyword.fragmentation.ExtraTransaction transaction = adapter.presenter.homeFragment._mActivity.getTopFragment().extraTransaction();
        // Unlike HomeLinkClickListener, this passes model.id rather than model.url.
        transaction.start(OnlinePlaylistFragment.newInstance(model.id, model.name));
    }
}
