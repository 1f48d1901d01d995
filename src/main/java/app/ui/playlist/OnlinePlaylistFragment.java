/*
 * Shows one online playlist as a paged song list and may show an ad when its view is destroyed.
 * initViews reads the title and playlist id and, if the main ad manager is not ready, starts
 * loading backup ads. loadData requests a JSON page of size 25 for the current page index and
 * playlist id, builds SongInfo rows from it, and advances page. A tap plays the song with the
 * loaded list, and the more button opens the song menu.
 */
package app.ui.playlist;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzx.starrysky.SongInfo;
import com.minimusic.materialdialogs.RatingActivity;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ads.AdManager;
import app.ads.InterstitialController;
import app.ads.VungleManager;
import app.ads3.NoAdManager;
import app.device.AppUtils;
import app.lyric.HomeDataSource;
import app.StringDecoder;

public class OnlinePlaylistFragment extends SongListBaseFragment {
    public String playlistId;
    /**
     * This is the index of the next page to request. Starting at 0, hasMore is false until the
     * first non-empty page moves it to 1.
     */
    public int page = 0;
    public InterstitialController adHelper;
    @Override
    public void bindItem(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object item, int position) {
        SongInfo song = (SongInfo) item;
        // With no cover URL, artwork comes from AlbumArt.load through Glide, with the placeholder
        // also used as the error image. Otherwise the URL is loaded directly.
        if(TextUtils.isEmpty(song.getSongCover())) {
            com.bumptech.glide.RequestBuilder builder = app.device.AlbumArt.load(song, com.bumptech.glide.Glide.with(App.appContext), R.drawable.placeholder_square);
            ((com.bumptech.glide.RequestBuilder) builder.error(R.drawable.placeholder_square)).into((ImageView) holder.getView(R.id.cover_image));
        } else {
            AppUtils.loadImage(song.getSongCover(), holder.getView(R.id.cover_image), R.drawable.placeholder_square);
        }
        ((TextView) holder.getView(R.id.tv_title)).setText(song.getSongName());
        ((TextView) holder.getView(R.id.sub_title)).setText(song.getArtist());
        holder.itemView.setOnClickListener(new PlaylistMvClickListener(OnlinePlaylistFragment.this, song));
        holder.getView(R.id.menu_more).setVisibility(View.VISIBLE);
        holder.getView(R.id.menu_more).setOnClickListener(new PlaylistMoreClickListener(OnlinePlaylistFragment.this, song));
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        setTitle(getArguments().getString("name"));
        // This reads the id back under the same key newInstance stores it with, so the two keys
        // must stay in step.
        playlistId = getArguments().getString("");
        // Backup ad sources are prepared only when the main manager has nothing ready. Otherwise
        // adHelper stays null, which onDestroyView checks before using it.
        if(!AdManager.isReady()) {
            adHelper = new InterstitialController();
            adHelper.load(_mActivity);
            VungleManager.loadDefaultAd();
        }
    }

    @Override
    public ArrayList<SongInfo> loadData() {
        Pair<Integer, ArrayList<SongInfo>> pair = null;
        String baseUrl = HomeDataSource.baseUrl;
        String json = HomeDataSource.requestJson(StringDecoder.decode("")+25
                +StringDecoder.decode("")+page+StringDecoder.decode("")+playlistId
                +StringDecoder.decode(""));
        try{
            // A null or empty response skips parsing and leaves pair null, so null is returned and
            // page is unchanged.
            if(!TextUtils.isEmpty(json)) {
                JSONObject body = new JSONObject(json);
                JSONArray elements = body.getJSONObject(StringDecoder.decode("")).getJSONArray(StringDecoder.decode(""));
                ArrayList<SongInfo> songList = new ArrayList<>();
                for(int i = 0; i< elements.length(); i++){
                    JSONObject element = elements.getJSONObject(i);
                    SongInfo songInfo = new SongInfo();
                    songInfo.setSongId(element.getString(StringDecoder.decode("")));
                    songInfo.setSongCover(element.getJSONObject(StringDecoder.decode("")).getString(StringDecoder.decode("")));
                    songInfo.setType(StringDecoder.decode(""));
                    songInfo.setSongName(element.getString(StringDecoder.decode("")));
                    songInfo.setPageUrl(StringDecoder.decode("")+songInfo.getSongId());
                    songList.add(songInfo);
                }
                // next page index, or -1 once a page comes back empty
                int next = elements.length() > 0 ? page+1 : -1;
                // For example, page 0 returning 25 elements sets page to 1, and a later empty page
                // sets it to -1, which makes hasMore false.
                pair = new Pair<>(next, songList);
            }
        } catch (Throwable e) {
            String error = e.getMessage();
        }
        // A parse error thrown part-way also leaves pair null, so no partial page is returned.
        if (pair != null) {
            page = pair.first;
            return pair.second;
        }
        return null;
    }

    public static OnlinePlaylistFragment newInstance(String playlistId, String title) {
        final OnlinePlaylistFragment fragment = new OnlinePlaylistFragment();
        final Bundle args = new Bundle();
        args.putString("", playlistId);
        args.putString("name", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_song_list;
    }

    @Override
    public boolean hasMore() {
        return page > 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An ad is considered only when RatingActivity allows one and NoAdManager reports no valid
        // ad. Sources are then tried in order: the main manager, the interstitial loaded in
        // initViews, and finally the default ad.
        if(RatingActivity.canShowAd(App.appContext)
                && !NoAdManager.getInstance().hasValidAd()) {
            if(AdManager.isReady()) {
                AdManager.showAd();
            }
            else if(adHelper != null && adHelper.isReady()) {
                adHelper.show();
            }
            else {
                VungleManager.playAd();
            }
        }
    }
}
