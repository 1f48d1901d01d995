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
        me.yokeyword.fragmentation.ExtraTransaction transaction = adapter.presenter.homeFragment.Y.z().n();
        transaction.a(OnlinePlaylistFragment.newInstance(model.id, model.name));
    }
}
