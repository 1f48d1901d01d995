/*
 * Narrows BannerAdapter to HomeDataModel items and overrides only where a tap leads: a
 * PlayListFragment built with arguments.
 */
package app.music.ui;

import android.app.Activity;
import android.os.Bundle;

import com.selvovio.musicplayer.bean.HomeModel;

import java.util.List;

import app.ui.playlist.PlayListFragment;
import me.yokeyword.fragmentation.ISupportFragment;

/** HomeDataFragment's built-in banner (type 13): a tapped page opens its playlist by url, as the type 14 cards do. */
public class UrlPlaylistBannerAdapter extends BannerAdapter {

    public UrlPlaylistBannerAdapter(Activity activity, List<HomeModel.HomeDataModel> list) {
        super(activity, list);
    }

    @Override
    public ISupportFragment open(Object data) {
        // An EntryList.Entry in the list would throw here on tap, even though its cover still
        // loads.
        HomeModel.HomeDataModel model = (HomeModel.HomeDataModel) data;
        PlayListFragment fragment = new PlayListFragment();
        Bundle bundle = new Bundle();
        // The model's url, not its id, goes under the "id" argument key.
        bundle.putString("id", model.url);
        bundle.putString("name", model.name);
        fragment.setArguments(bundle);
        return fragment;
    }
}
