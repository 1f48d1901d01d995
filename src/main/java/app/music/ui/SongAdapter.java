/*
 * Binds SongInfo items into song rows in a RecyclerView: cover art, name, artist, a playing
 * indicator, and click handlers for the row and its menu button. playingId marks the current song,
 * and the indicator follows it each time a row is bound. Row clicks and menu clicks go to
 * SongClickListener and SongMenuListener, each given this adapter and the bound song.
 */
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
    /**
     * Compared with each song id during bind; when null, no row matches and every equalizer is
     * stopped and hidden.
     */
    public String playingId;
    public View.OnClickListener itemClickListener;

    public SongAdapter(Context context, int resId, List dataList) {
        super(context, resId, dataList);
    }

    @Override
    public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object item, int position) {
        SongInfo song = (SongInfo) item;
        // With no cover URL the art is loaded from the song itself through Glide, falling back to
        // the music icon; otherwise the URL is loaded directly.
        if (TextUtils.isEmpty(song.getSongCover())) {
            app.device.AlbumArt.load(song, com.bumptech.glide.Glide.with(App.appContext), R.drawable.ic_music).error(R.drawable.ic_music)
                    .into((ImageView) holder.getView(R.id.pic));
        } else {
            AppUtils.loadImage(song.getSongCover(), holder.getView(R.id.pic), R.drawable.ic_music);
        }
        ((TextView) holder.getView(R.id.tv_name)).setText(song.getSongName());
        ((TextView) holder.getView(R.id.tv_artist)).setText(song.getArtist());

        // Animate the equalizer only on the row of the playing song
        EqualizerView eqView = holder.getView(R.id.equalizer_view);
        if (song.getSongId().equals(playingId)) {
            eqView.setVisibility(View.VISIBLE);
            eqView.animateBars();
        } else {
            // Stop only a running animation before hiding, since a recycled row may still be
            // animating for an earlier song.
            if (eqView.animating) {
                eqView.stopBars();
            }
            eqView.setVisibility(View.GONE);
        }
        // New listeners are made on every bind so a recycled row always acts on the song it now
        // shows.
        holder.itemView.setOnClickListener(new SongClickListener(this, song));
        // Visibility is set each time because the row view may be reused.
        holder.getView(R.id.ib_more).setVisibility(View.VISIBLE);
        holder.getView(R.id.ib_more).setOnClickListener(new SongMenuListener(this, song));
    }
}
