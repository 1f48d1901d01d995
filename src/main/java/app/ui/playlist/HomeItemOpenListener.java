/*
 * Click handler that opens a PlayListFragment for a home model on the top fragment of the owner's
 * activity. The model's url goes in under "id" and its name under "name". The arguments are
 * attached before start, so they are already in place when the fragment is started.
 */
package app.ui.playlist;

import android.os.Bundle;
import android.view.View;

import com.selvovio.musicplayer.bean.HomeModel;

public class HomeItemOpenListener implements View.OnClickListener {
    public final HomeListFragment owner;
    public final HomeModel.HomeDataModel model;

    public HomeItemOpenListener(HomeListFragment owner, HomeModel.HomeDataModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        me.yokeyword.fragmentation.ExtraTransaction navigator = owner._mActivity.getTopFragment().extraTransaction();
        PlayListFragment fragment = new PlayListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", model.url);
        bundle.putString("name", model.name);
        fragment.setArguments(bundle);
        navigator.start(fragment);
    }
}
