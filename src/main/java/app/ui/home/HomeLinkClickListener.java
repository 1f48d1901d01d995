/*
 * Opens a PlayListFragment for a clicked home item. The fragment is pushed onto the current top
 * fragment of the home fragment's activity through its extra transaction.
 */
package app.ui.home;

import android.os.Bundle;
import android.view.View;

import app.ui.playlist.PlayListFragment;
import com.selvovio.musicplayer.bean.HomeModel;

public class HomeLinkClickListener implements View.OnClickListener {
    public final HomeModel.HomeDataModel model;
    public final HomeListAdapter adapter;

    public HomeLinkClickListener(HomeListAdapter adapter, HomeModel.HomeDataModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        me.yokeyword.fragmentation.ExtraTransaction transaction = adapter.presenter.homeFragment._mActivity.getTopFragment().extraTransaction();
        PlayListFragment fragment = new PlayListFragment();
        Bundle bundle = new Bundle();
        // The item's url, not its id, goes under the "id" key, so the opened fragment receives the
        // url as its id.
        bundle.putString("id", model.url);
        bundle.putString("name", model.name);
        fragment.setArguments(bundle);
        transaction.start(fragment);
    }
}
