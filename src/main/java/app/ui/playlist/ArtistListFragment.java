/*
 * Shows album search results for the name passed in arguments as a paged list. Each HomeSection
 * row binds its cover, description and song count, and a tap opens a SongListFragment through
 * PlaylistOpenClickListener. Paging uses the cursor field: loadData passes it to
 * StreamSource.searchAlbums and stores the next page that call returns. hasMore stays true while
 * that page is non-null.
 */
package app.ui.playlist;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;

import org.schabi.newpipe.extractor.Page;

import java.util.ArrayList;

import app.device.AppUtils;
import app.lyric.StreamSource;
import app.model.HomeSection;

public class ArtistListFragment extends SongListBaseFragment {
    public static final String TAG = ArtistListFragment.class.getSimpleName();
    public String playlistName;
    public Page cursor = null;
    @Override
    public void bindItem(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object item, int position) {
        HomeSection album = (HomeSection) item;
        ImageView thumbView = holder.getView(R.id.cover_image);
        AppUtils.loadImage(album.imageUrl, thumbView, R.drawable.placeholder_square);
        ((TextView) holder.getView(R.id.tv_title)).setText(album.description);
        ((TextView) holder.getView(R.id.sub_title)).setText(String.format(App.appContext.getString(R.string.tip_playlist_number), String.valueOf(album.songCount)));
        holder.itemView.setOnClickListener(new PlaylistOpenClickListener(ArtistListFragment.this, album));
        // Album rows have no per-item menu, so the shared layout's more button is hidden.
        holder.getView(R.id.menu_more).setVisibility(View.GONE);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        toolbar.setVisibility(View.GONE);
        getArguments().getString("id");
        playlistName = getArguments().getString("name");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_song_list;
    }

    @Override
    public ArrayList<HomeSection> loadData() {
        // An exception or a null result leaves cursor unchanged and returns null, so a failed load
        // does not advance paging.
        try{
            Pair<Page, ArrayList<HomeSection>> list = StreamSource.searchAlbums(playlistName, cursor);
            if (list != null) {
                cursor = list.first;
                return list.second;
            }
        } catch (Throwable e) {
            String error = e.getMessage();
        }
        return null;
    }

    @Override
    public boolean hasMore() {
        return cursor != null;
    }
}
