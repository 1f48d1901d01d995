/*
 * Shows browsable playlist sections fetched from HomeDataSource in pages of 20. Each row binds the
 * section's image and description, and a tap opens an OnlinePlaylistFragment through
 * ItemOpenClickListener. loadData sends the current offset and stores the offset returned with the
 * page, so hasMore stays true only while that offset is positive.
 */
package app.ui.playlist;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;

import java.util.ArrayList;

import app.device.AppUtils;
import app.lyric.HomeDataSource;
import app.model.HomeSection;

public class PlaylistFragment extends BaseListFragment {
    /**
     * The offset starts at 0, so the first request begins at the start and hasMore is false until
     * a load returns a positive offset. A null result leaves it unchanged.
     */
    public int offset = 0;
    @Override
    public void bindItem(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object item, int position) {
        HomeSection section = (HomeSection) item;
        TextView titleView = holder.getView(R.id.tv_playlist_name);
        ImageView thumbnailView = holder.getView(R.id.iv_thumbnail);
        AppUtils.loadImage(section.imageUrl, thumbnailView, R.drawable.placeholder_square);
        titleView.setText(section.description);
        holder.itemView.setOnClickListener(new ItemOpenClickListener(PlaylistFragment.this, section));
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        getArguments().getString("id");
        setTitle(App.appContext.getString(R.string.menu_browser));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_playlist;
    }

    @Override
    public ArrayList<HomeSection> loadData() {
        Pair<Integer, ArrayList<HomeSection>> pair = HomeDataSource.loadSheetPageSimple(20, offset);
        if(pair != null){
            offset = pair.first;
            return pair.second;
        }
        return null;
    }

    @Override
    public boolean hasMore() {
        return offset > 0;
    }
}
