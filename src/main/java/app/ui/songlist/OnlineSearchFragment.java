/*
 * Song list page that gets its results by scraping HTML. fetchSongs uses up to two blocking
 * requests: if AppConfig holds no host value, it first loads the base page to read one. It then
 * posts a search form with the keyword and that host value, turns each matching element of the
 * reply into a SongInfo, and stores the reply's host value for the next search. The host value is
 * shared static state, and onViewCreated empties it so each new view starts again with the first
 * request.
 */
package app.ui.songlist;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;

import app.StringDecoder;
import app.device.RotatingCoverUrls;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ANResponse;
import app.lyric.ApiClient;
import app.lyric.AppConfig;
import org.jsoup.nodes.Element;

public class OnlineSearchFragment extends SongListFragment {

    @Override
    public Pair<Boolean, ArrayList<SongInfo>> fetchSongs() {
        // Reads the keyword once, so the whole fetch uses the same value.
        final String keyword = this.keyword;
        try {

            // the host value has to be fetched once before the search form can be posted
            if (TextUtils.isEmpty(AppConfig.currentHost)) {
                ANRequest.GetRequestBuilder<String> builder = new ANRequest.GetRequestBuilder<>(AppConfig.baseUrl);
                builder.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
                builder.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
                builder.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
                builder.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
                builder.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
                builder.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
                // execute() is synchronous, so fetchSongs has to run off the main thread.
                ANResponse response = new ANRequest<>(builder).execute();
                // If this request fails, currentHost stays empty and the search form is still
                // posted with it.
                if (response.isSuccessful()) {
                    Element doc = ApiClient.parseHtml((String) response.body);
                    // Takes the attribute of the first matched element. An empty match makes
                    // get(0) throw, which is caught below, so the method returns null.
                    AppConfig.currentHost = doc.select(StringDecoder.decode("")).get(0).attr(StringDecoder.decode(""));
                }
            }

            String searchUrl = AppConfig.baseUrl;
            ANRequest.FormRequestBuilder builder = new ANRequest.FormRequestBuilder<>(searchUrl);
            builder.params.put(StringDecoder.decode(""), keyword);
            builder.params.put(StringDecoder.decode(""), AppConfig.currentHost);
            builder.addField(StringDecoder.decode(""), StringDecoder.decode(""));
            builder.addField(StringDecoder.decode(""), StringDecoder.decode(""));
            builder.addField(StringDecoder.decode(""), StringDecoder.decode(""));
            builder.addField(StringDecoder.decode(""), StringDecoder.decode(""));
            builder.addField(StringDecoder.decode(""), StringDecoder.decode(""));
            // The search URL itself is also sent as one of the form fields.
            builder.addField(StringDecoder.decode(""), searchUrl);
            builder.addField(StringDecoder.decode(""), StringDecoder.decode(""));
            builder.addField(StringDecoder.decode(""), StringDecoder.decode(""));
            builder.addField(StringDecoder.decode(""), StringDecoder.decode(""));
            builder.addField(StringDecoder.decode(""), StringDecoder.decode(""));
            builder.addField(StringDecoder.decode(""), StringDecoder.decode(""));
            builder.addField(StringDecoder.decode(""), StringDecoder.decode(""));
            builder.addField(StringDecoder.decode(""), StringDecoder.decode(""));
            ANResponse response = new ANRequest<>(builder).execute();
            if (response.isSuccessful()) {
                Element doc = ApiClient.parseHtml((String) response.body);
                // The reply carries a new host value, which replaces the cached one so the next
                // search can skip the first request.
                AppConfig.currentHost = doc.select(StringDecoder.decode("")).get(0).attr(StringDecoder.decode(""));
                ArrayList<Element> links = doc.select(StringDecoder.decode(""));
                ArrayList<SongInfo> songs = new ArrayList<>();
                // Every selected element becomes one song. An element missing its link, artist or
                // title throws, which drops the whole list and returns null.
                for (int i = 0; i < links.size(); i++) {
                    Element each = links.get(i);
                    SongInfo song = new SongInfo();
                    song.setSongUrl(each.getElementsByTag(StringDecoder.decode("")).get(0).attr(StringDecoder.decode("")));
                    // The page link also serves as the download link.
                    song.setDownloadUrl(song.getSongUrl());
                    // Covers are not scraped; each song takes the next URL from RotatingCoverUrls.
                    song.setSongCover(RotatingCoverUrls.nextUrl());
                    song.setArtist(each.select(StringDecoder.decode("")).get(0).text());
                    song.setSongName(each.select(StringDecoder.decode("")).get(0).text());
                    // The id comes from the link's hashCode, so the same link gives the same id
                    // across searches, while two different links can rarely share one.
                    song.setSongId(String.valueOf(song.getSongUrl().hashCode()));
                    song.setType(StringDecoder.decode(""));
                    songs.add(song);
                }
                // The list is paired with true even when no element matched and it is empty.
                return new Pair<>(true, songs);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached on a failed HTTP status or on any thrown error, including parse errors, so
        // callers get null rather than an empty list.
        return null;
    }

    @Override
    public boolean hasMorePages() {
        // Results always fit on one page, so no further fetch is requested.
        return false;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Clearing the cached host makes the next fetchSongs load the base page first.
        AppConfig.currentHost = "";
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
