/*
 * Shows one banner page per list item and loads each item's cover image. On tap it starts the
 * screen that open returns, on top of the activity's current top fragment. Subclasses override
 * open to change where a tap leads.
 */
package app.music.ui;

import android.app.Activity;
import android.view.View;

import com.selvovio.musicplayer.R;
import com.selvovio.musicplayer.bean.HomeModel;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

import app.device.AppUtils;
import app.lyric.EntryList;
import app.ui.home.SongListFragment;
import app.ui.playlist.OnlinePlaylistFragment;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * The home pages' banner: one cover a page. An EntryList.Entry (HomeFragment) shows its url and opens the songs
 * found for its title; a HomeDataModel (HomeDataFragment, type 2) shows its thumbnails and opens its online playlist.
 */
public class BannerAdapter extends BannerImageAdapter<Object> {
    public final Activity activity;

    @SuppressWarnings("unchecked")
    public BannerAdapter(Activity activity, List<?> list) {
        // The list is cast unchecked, so every item must be an EntryList.Entry or a
        // HomeModel.HomeDataModel; any other item makes onBindView and open throw
        // ClassCastException.
        super((List<Object>) list);
        this.activity = activity;
    }

    @Override
    public void onBindView(BannerImageHolder holder, final Object data, int position, int size) {
        // Any item that is not an Entry is treated as a HomeDataModel.
        String cover = data instanceof EntryList.Entry ? ((EntryList.Entry) data).url : ((HomeModel.HomeDataModel) data).thumbnails;
        AppUtils.loadImage(cover, holder.imageView, R.drawable.ic_default_cover_list);
        // The listener is set again on each bind, so a reused holder opens the item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SupportActivity) activity).getTopFragment().extraTransaction().start(open(data));
            }
        });
    }

    /** The screen a tapped page opens. */
    public ISupportFragment open(Object data) {
        if (data instanceof EntryList.Entry) {
            return SongListFragment.newInstance(((EntryList.Entry) data).title);
        }
        HomeModel.HomeDataModel model = (HomeModel.HomeDataModel) data;
        return OnlinePlaylistFragment.newInstance(model.id, model.name);
    }
}
