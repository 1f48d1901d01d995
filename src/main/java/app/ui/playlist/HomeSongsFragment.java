/*
 * A single list without paging, built from the "data" parcelable list argument of
 * HomeModel.HomeDataModel items. Each row gets its thumbnail and name, plus a
 * HomeItemClickListener made from the shared ItemListener and the row's model.
 */
package app.ui.playlist;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovio.musicplayer.R;
import com.selvovio.musicplayer.bean.HomeModel;

import java.util.ArrayList;

import app.device.AppUtils;

/** The albums of an online home row ("data"): a tap opens the album's page. */
public class HomeSongsFragment extends SongListBaseFragment {
    /**
     * One instance shared by every row's click listener, giving all of them a path back to this
     * fragment.
     */
    public final ItemListener itemListener = new ItemListener(this);

    /** What the rows' taps go through to reach this fragment. */
    public static class ItemListener {
        public final HomeSongsFragment fragment;

        public ItemListener(HomeSongsFragment fragment) {
            this.fragment = fragment;
        }
    }

    @Override
    public void bindItem(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object item, int position) {
        HomeModel.HomeDataModel model = (HomeModel.HomeDataModel) item;
        AppUtils.loadImage(model.thumbnails, holder.getView(R.id.iv_thumbnail), R.drawable.placeholder_square);
        ((TextView) holder.getView(R.id.tv_playlist_name)).setText(model.name);
        holder.itemView.setOnClickListener(new HomeItemClickListener(itemListener, model));
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Replaces the back handler that SongListBaseFragment set, since initViews runs after it.
        toolbar.setNavigationOnClickListener(new HomeBackClickListener(this));
        setTitle(getString(R.string.menu_browser));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_home_list;
    }

    @Override
    public ArrayList<HomeModel.HomeDataModel> loadData() {
        // Called from load's doInBackground. A missing argument gives null, which load treats as
        // no rows and then shows the empty message.
        return getArguments().getParcelableArrayList("data");
    }

    @Override
    public boolean hasMore() {
        // With false, load never binds Paginate, so this one list is everything that is shown.
        return false;
    }
}
