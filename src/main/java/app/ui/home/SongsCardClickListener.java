/*
 * Click handler for a songs card in the home screen's three-card section. It opens an online
 * playlist screen for the card's id and name.
 */
package app.ui.home;

import android.view.View;

import com.selvovio.musicplayer.bean.HomeModel;

import app.ui.playlist.OnlinePlaylistFragment;

public final class SongsCardClickListener implements View.OnClickListener {
    public final HomeDataFragment.ThreeCardDelegate owner;
    public final HomeModel.HomeDataModel homeData;

    public SongsCardClickListener(HomeDataFragment.ThreeCardDelegate owner, HomeModel.HomeDataModel homeData) {

        this.owner = owner;
        this.homeData = homeData;
    }

    @Override
    public final void onClick(View v) {
        // The new screen is started from the activity's current top fragment, so it stacks above
        // whatever screen is showing.
        owner.outer._mActivity.getTopFragment().extraTransaction().start(OnlinePlaylistFragment.newInstance(homeData.id, homeData.name));
    }
}
