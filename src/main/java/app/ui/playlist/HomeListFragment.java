/*
 * Lists the home data models passed in through the "data" parcelable array argument. Each row
 * binds a thumbnail and name, and a tap opens a PlayListFragment via HomeItemOpenListener. Nothing
 * is fetched: loadData returns the list read in initViews and hasMore is always false, so the
 * screen holds a single page.
 */
package app.ui.playlist;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;
import com.selvovio.musicplayer.bean.HomeModel;

import java.util.ArrayList;

import app.device.AppUtils;

public class HomeListFragment extends BaseListFragment {
    public ArrayList<HomeModel.HomeDataModel> models;
    @Override
    public void bindItem(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object item, int position) {
        HomeModel.HomeDataModel model = (HomeModel.HomeDataModel) item;
        TextView titleView = holder.getView(R.id.tv_playlist_name);
        ImageView thumbnailView = holder.getView(R.id.iv_thumbnail);
        AppUtils.loadImage(model.thumbnails, thumbnailView, R.drawable.placeholder_square);
        titleView.setText(model.name);
        holder.itemView.setOnClickListener(new HomeItemOpenListener(HomeListFragment.this, model));
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        setTitle(App.appContext.getString(R.string.menu_browser));
        // initViews must run before loadData, because loadData only returns this field. If the
        // argument is missing, the field stays null.
        models = getArguments().getParcelableArrayList("data");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_home_list;
    }

    @Override
    public ArrayList<HomeModel.HomeDataModel> loadData() {
        return models;
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
