package app.ui.home;

import android.content.Context;
import android.widget.TextView;

import app.device.AppUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selvovio.musicplayer.bean.HomeModel;
import com.selvovio.musicplayer.R;
import e.a0.a.a.a_2;
import e.a0.a.a.e.c_2;

import java.util.List;

public class HomeTitleAdapter extends a_2 {
    public final HomeDataFragment.GridTitleDelegate presenter;

    public HomeTitleAdapter(HomeDataFragment.GridTitleDelegate presenter, Context context, int layoutId, List list) {
        super(context, layoutId, list);
        this.presenter = presenter;
    }

    @Override
    public void b(c_2 viewHolder, Object item, int position) {
        HomeModel.HomeDataModel model = (HomeModel.HomeDataModel) item;
        RoundedImageView coverView = viewHolder.c(2131296462);
        coverView.getLayoutParams().height = (int) ((AppUtils.getScreenWidth() - AppUtils.dpToPx(8.0F) * 4) / 3.0F);
        AppUtils.loadImage(model.thumbnails, coverView, 2131230877);

        TextView titleView = viewHolder.c(R.id.title);
        titleView.setText(model.name);

        viewHolder.itemView.setOnClickListener(new HomeTitleClickListener(this, model));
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
