package app.music.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzx.starrysky.SongInfo;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.List;

import app.device.AppUtils;

public class SongAdapter extends com.zhy.adapter.recyclerview.CommonAdapter {
    public String playingId;
    public View.OnClickListener itemClickListener;

    public SongAdapter(Context context, int resId, List dataList) {
        super(context, resId, dataList);
    }

    @Override
    public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object o, int position) {
        SongInfo s = (SongInfo) o;
        if (TextUtils.isEmpty(s.l())) {
            ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) app.device.AlbumArt.load(s, com.bumptech.glide.Glide.with(App.appContext), R.drawable.ic_music)).error(R.drawable.ic_music))
                    .into((ImageView) holder.getView(R.id.pic));
        } else {
            AppUtils.loadImage(s.l(), (ImageView) holder.getView(R.id.pic), R.drawable.ic_music);
        }
        ((TextView) holder.getView(R.id.tv_name)).setText(s.n());
        ((TextView) holder.getView(R.id.tv_artist)).setText(s.e());

        // Animate the equalizer only on the row of the playing song
        EqualizerView eqView = (EqualizerView) holder.getView(R.id.equalizer_view);
        if (s.m().equals(playingId)) {
            eqView.setVisibility(View.VISIBLE);
            eqView.animateBars();
        } else {
            if (eqView.animating) {
                eqView.stopBars();
            }
            eqView.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new SongClickListener(this, s));
        holder.getView(R.id.ib_more).setVisibility(View.VISIBLE);
        holder.getView(R.id.ib_more).setOnClickListener(new SongMenuListener(this, s));
    }
}
