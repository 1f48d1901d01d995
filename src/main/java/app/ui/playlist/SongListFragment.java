/*
 * Shows songs found by StreamSource.searchSongs for the id passed in arguments, as a paged list.
 * Each row binds cover, title and artist; a tap plays the song with the loaded list, and the more
 * button opens the song menu. Paging uses the cursor field: loadData sends it with the query and
 * stores the page the source returns. hasMore stays true while that page is non-null.
 */
package app.ui.playlist;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzx.starrysky.SongInfo;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;

import org.schabi.newpipe.extractor.Page;

import java.util.ArrayList;

import app.device.AppUtils;
import app.lyric.StreamSource;

public class SongListFragment extends SongListBaseFragment {
    public static final String TAG = SongListFragment.class.getSimpleName();
    public String playlistId;
    public Page cursor = null;
    @Override
    public void bindItem(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object item, int position) {
        SongInfo song = (SongInfo) item;
        // Songs without a cover URL get artwork from AlbumArt.load through Glide, with the
        // placeholder also set as the error image.
        if(TextUtils.isEmpty(song.getSongCover())) {
            com.bumptech.glide.RequestBuilder builder = app.device.AlbumArt.load(song, com.bumptech.glide.Glide.with(App.appContext), R.drawable.placeholder_square);
            ((com.bumptech.glide.RequestBuilder) builder.error(R.drawable.placeholder_square)).into((ImageView) holder.getView(R.id.cover_image));
        } else {
            AppUtils.loadImage(song.getSongCover(), holder.getView(R.id.cover_image), R.drawable.placeholder_square);
        }
        ((TextView) holder.getView(R.id.tv_title)).setText(song.getSongName());
        ((TextView) holder.getView(R.id.sub_title)).setText(song.getArtist());
        holder.itemView.setOnClickListener(new SongListItemClickListener(SongListFragment.this, song));
        // The more button is made visible on every bind, so a recycled row view never keeps it
        // hidden.
        holder.getView(R.id.menu_more).setVisibility(View.VISIBLE);
        holder.getView(R.id.menu_more).setOnClickListener(new SongListMoreClickListener(SongListFragment.this, song));
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        playlistId = getArguments().getString("id");
        setTitle(getArguments().getString("name"));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_song_list;
    }

    @Override
    public ArrayList<SongInfo> loadData() {
        // An exception or a null result returns null without touching cursor, so the next call
        // repeats the same page request.
        try{
            Pair<Page, ArrayList<SongInfo>> list = StreamSource.searchSongs(playlistId, cursor);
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
