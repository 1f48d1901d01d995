/*
 * Downloads the song list page for an UrlSongListFragment in the background, cuts an embedded JSON
 * object out of the response body and turns it into songs via StreamSource.parseSongList.
 * onPostExecute then appends the songs to the fragment's list, refreshes its adapter and may
 * reserve an ad slot two positions past the old end. A failed request or any thrown error yields
 * null, while a successful request that parses nothing yields an empty list; both show the empty
 * message.
 */
package app.ui.home;

import android.view.View;

import com.facebook.ads.NativeAd;
import com.lzx.starrysky.SongInfo;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;

import java.util.ArrayList;
import java.util.List;

import app.StringDecoder;
import app.ads.AdManager;
import app.ads.AdViewHolder;
import app.ads2.NativeAdHelper;
import app.lyric.StreamSource;
import app.music.ui.AdWrapperAdapter;
import app.device.AppUtils;
import task.BackgroundTask;

public class SongListLoadTask extends BackgroundTask {
    public final UrlSongListFragment fragment;

    public SongListLoadTask(UrlSongListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doInBackground() throws InterruptedException {
        // The URL is read from the fragment when the task runs, not when it is constructed.
        String url = fragment.url;
        ArrayList<SongInfo> songs = null;
        try {
            com.androidnetworking.common.ANRequest.GetRequestBuilder builder = new com.androidnetworking.common.ANRequest.GetRequestBuilder<>(url);
            builder.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
            // The tag groups this request with other StreamSource requests, so they can be
            // cancelled together.
            builder.tag = StreamSource.logTag;
            builder.client = AppUtils.getHttpClient();
            // Runs synchronously on this background thread, so the result is known before
            // returning.
            com.androidnetworking.common.ANResponse response = new com.androidnetworking.common.ANRequest<>(builder).execute();
            if (response.isSuccessful()) {
                ArrayList<SongInfo> result = new ArrayList<>();
                String body = (String) response.body;
                com.grack.nanojson.JsonObject json;
                try {
                    // cut the embedded JSON object out of the response body
                    String tail = body.substring(body.indexOf(StringDecoder.decode("")));
                    // The JSON text starts right after the start marker and runs up to and
                    // including the first character of the end marker; if the start marker sits at
                    // 10 and is 5 long, and the end marker is at 40 in the tail, the text covers
                    // tail positions 5 to 40.
                    String jsonText = tail.substring(StringDecoder.decode("").length(),
                            tail.indexOf(StringDecoder.decode("")) + 1);
                    json = (com.grack.nanojson.JsonObject) com.grack.nanojson.JsonParser.object().from(jsonText);
                } catch (Throwable e) {
                    e.printStackTrace();
                    // A missing marker or bad JSON leaves json null, and it is still handed to the
                    // parser below.
                    json = null;
                }
                // A null parse adds nothing, so a successful response always gives a list,
                // possibly empty.
                ArrayList<SongInfo> parsed = StreamSource.parseSongList(json);
                if (parsed != null) {
                    result.addAll(parsed);
                }
                songs = result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return songs;
    }

    @Override
    public void onPostExecute(Object songs) {
        List<SongInfo> list = (List<SongInfo>) songs;
        // The empty message is shown for null or empty results; a non-empty list hides it below.
        if (list == null || list.size() == 0) {
            fragment.emptyView.showMessage(App.appContext.getString(R.string.empty_list));
        }
        if (list != null && fragment.isAdded()) {
            if (list.size() > 0) fragment.emptyView.hide();
            // The old item count is where the new songs start, so an ad placed two past it falls
            // between them; with 10 items shown, the ad is keyed at 12.
            int position = fragment.recyclerView.getAdapter().getItemCount();
            NativeAd nativeAd = AdManager.getNativeAd();
            // An ad slot is added only when at least 5 songs arrived, preferring an AdManager
            // native ad and falling back to a held or freshly inflated ad view.
            if (nativeAd != null && list.size() > 4) {
                AdWrapperAdapter adapterWrapper = fragment.adapterWrapper;
                position += 2;
                AdWrapperAdapter.AdItem adItem =
                        new AdWrapperAdapter.AdItem(AdManager.createAdView(fragment.getActivity(), nativeAd), position);
                adapterWrapper.adItems.put(position, adItem);
            } else if (list.size() > 4) {
                View adView = AdViewHolder.getAdView();
                if (adView == null) adView = NativeAdHelper.inflateAdView(fragment._mActivity);
                if (adView != null) {
                    AdWrapperAdapter adapterWrapper = fragment.adapterWrapper;
                    position += 2;
                    AdWrapperAdapter.AdItem adItem = new AdWrapperAdapter.AdItem(adView, position);
                    adapterWrapper.adItems.put(position, adItem);
                }
            }
            // New songs are appended, never replacing earlier pages, and a full refresh lets the
            // adapter pick up both the songs and any new ad slot.
            fragment.songs.addAll(list);
            fragment.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
