package app.ui.home;

import android.os.Bundle;
import android.view.View;

import com.selvovio.musicplayer.bean.HomeModel;

import app.ui.playlist.PlaylistFragment2;

public final class HomeCoverClickListener implements View.OnClickListener {

    public final HomeFragment3.GridDelegate owner;
    public final HomeModel model;

    public HomeCoverClickListener(HomeFragment3.GridDelegate owner, HomeModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public final void onClick(View v) {
        me.yokeyword.fragmentation.ExtraTransaction transaction = owner.fragment._mActivity.getTopFragment().extraTransaction();
        String id = model.id;
        String name = model.name;
        PlaylistFragment2 playlistFragment = new PlaylistFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("name", name);
        playlistFragment.setArguments(bundle);
        transaction.start(playlistFragment);
    }

}
