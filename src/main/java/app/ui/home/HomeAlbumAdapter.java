/*
 * Fills a grid of home-page album cards from a list of HomeDataModel items. Each bound row gets a
 * cover sized to a third of the screen width, the item's thumbnail and name, and a click listener
 * holding this adapter and the model, so clicks can reach the GridSixDelegateTwo presenter.
 */
package app.ui.home;

import android.content.Context;
import android.widget.TextView;

import app.device.AppUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selvovio.musicplayer.R;
import com.selvovio.musicplayer.bean.HomeModel;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HomeAlbumAdapter extends CommonAdapter {
    public final HomeDataFragment.GridSixDelegateTwo presenter;

    public HomeAlbumAdapter(HomeDataFragment.GridSixDelegateTwo presenter, Context context, int layoutId, List list) {
        super(context, layoutId, list);
        this.presenter = presenter;
    }

    @Override
    public void convert(ViewHolder viewHolder, Object item, int position) {
        HomeModel.HomeDataModel model = (HomeModel.HomeDataModel) item;
        RoundedImageView coverView = viewHolder.getView(R.id.image_view);
        // Three covers sit across the screen with four 16dp gaps. For example, if 16dp is 48px on
        // a 1080px-wide screen, the height is (1080 - 192) / 3 = 296px.
        coverView.getLayoutParams().height = (int) ((AppUtils.getScreenWidth() - AppUtils.dpToPx(16.0F) * 4) / 3.0F);
        AppUtils.loadImage(model.thumbnails, coverView, R.drawable.ic_default_cover_list);

        TextView titleView = viewHolder.getView(R.id.tv_card_title);
        titleView.setText(model.name);

        viewHolder.itemView.setOnClickListener(new AlbumItemClickListener(this, model));
    }

    @Override
    public int getItemCount() {
        try {
            return super.getItemCount();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return 0;
        }
    }
}
