/*
 * Runs one synchronous paged keyword search against a decoded URL and maps the returned list into
 * SongInfo objects. totalCount is a shared static that each call zeroes at the start and sets from
 * the response. When searches overlap, it holds whichever value was written last.
 */
package app.lyric;

import static app.StringDecoder.decode;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ANResponse;
import com.lzx.starrysky.SongInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** Song search of a hidden source, 50 songs a page from page 1; totalCount is how many songs the last search found. */
public class SongSearch {
    public static final String searchUrl = decode("");
    public static volatile int totalCount = 0;

    /** @return the page's songs, null when the source can't be reached */
    public static ArrayList<SongInfo> searchSongs(int page, String keyword) throws JSONException {
        // Zeroed first so a failed request leaves 0, not the previous search's total.
        totalCount = 0;
        ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder<>(searchUrl);
        builder.tag = SongSearch.class.getName();
        builder.addParam(decode(""), keyword);
        builder.addParam(decode(""), String.valueOf(page));
        ANResponse response = new ANRequest<>(builder).executeForJSONObject();
        if (!response.isSuccessful()) {
            // Only a failed request gives null; a body missing the expected keys throws
            // JSONException to the caller instead.
            return null;
        }
        JSONObject data = ((JSONObject) response.body).getJSONObject(decode(""));
        // The total counts every match, not just this page: 230 matches at 50 a page means pages 1
        // to 5, the last holding 30.
        totalCount = data.getInt(decode(""));
        JSONArray list = data.getJSONArray(decode(""));
        ArrayList<SongInfo> songs = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            SongInfo song = new SongInfo();
            song.setType(decode(""));
            // id and name are required and a missing one throws for the whole page, while artist
            // and cover fall back to empty strings.
            song.setSongId(item.getString(decode("")));
            song.setSongName(item.getString(decode("")));
            song.setArtist(item.optString(decode("")));
            song.setSongCover(item.optString(decode("")));
            songs.add(song);
        }
        return songs;
    }
}
