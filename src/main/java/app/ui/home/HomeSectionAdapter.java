/*
 * Binds HomeDataModel items to the rows of a horizontal home list. Each row gets a thumbnail with
 * a default-cover fallback, the item name, up to three song names, and a click listener that opens
 * the item's playlist. The owner delegate is kept so HomeItemClickListener can reach the hosting
 * fragment.
 */
package app.ui.home;

import android.content.Context;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selvovio.musicplayer.R;
import com.selvovio.musicplayer.bean.HomeModel;

import app.device.AppUtils;

import java.util.List;

public class HomeSectionAdapter extends com.zhy.adapter.recyclerview.CommonAdapter {

    public final HomeDataFragment.HorizontalListDelegate owner;

    public HomeSectionAdapter(HomeDataFragment.HorizontalListDelegate owner, Context context, int layoutId, List data) {
        super(context, layoutId, data);
        this.owner = owner;
    }

    @Override
    public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object item, int position) {
        HomeModel.HomeDataModel model = (HomeModel.HomeDataModel) item;
        RoundedImageView imageView = holder.getView(R.id.thumbnail);
        AppUtils.loadImage(model.thumbnails, imageView, R.drawable.ic_default_cover);
        TextView t_18 = holder.getView(R.id.t_18);
        t_18.setText(model.name);
        ((TextView) holder.getView(R.id.t_01)).setText("");
        ((TextView) holder.getView(R.id.t_02)).setText("");
        ((TextView) holder.getView(R.id.t_03)).setText("");
        if (model.songInfoList != null) {
            // Each label is filled only when the list is long enough. For example, two songs set
            // t_01 and t_02 and leave t_03 blank.
            if (model.songInfoList.size() >= 1) {
                TextView t_01 = holder.getView(R.id.t_01);
                t_01.setText(model.songInfoList.get(0).name);
            }
            if (model.songInfoList.size() >= 2) {
                TextView t_02 = holder.getView(R.id.t_02);
                t_02.setText(model.songInfoList.get(1).name);
            }
            if (model.songInfoList.size() >= 3) {
                TextView t_03 = holder.getView(R.id.t_03);
                t_03.setText(model.songInfoList.get(2).name);
            }
        }
        holder.itemView.setOnClickListener(new HomeItemClickListener(this, model));
    }

    @Override
    public int getItemCount() {
        // If the base count throws, the exception is logged and the list reports zero items
        // instead of propagating the error.
        int result = 0;
        try {
            result = super.getItemCount();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return result;
    }

}
