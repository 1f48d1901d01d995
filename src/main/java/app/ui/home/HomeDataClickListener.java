package app.ui.home;

import android.view.View;

import app.ui.playlist.AlbumFragment;

import com.selvovio.musicplayer.bean.HomeModel;

import lib.fragment.BaseFragment;
import lib.fragment.Navigator;

public class HomeDataClickListener implements View.OnClickListener {
    public final HomeCardAdapter holder;
    public final HomeModel.HomeDataModel model;

    public HomeDataClickListener(HomeCardAdapter holder, HomeModel.HomeDataModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        BaseFragment fragment = this.holder.presenter.fragment;
        Navigator navigator = fragment.activity.getTopFragment().navigator();
        navigator.open(AlbumFragment.newInstance(this.model.id, this.model.thumbnails, this.model.name));
    }
}
