/*
 * Searches a remote track API by keyword and maps each JSON track into a SongInfo. Each song's
 * download URL is built from a decoded prefix, the client id and the track id. The request runs
 * synchronously on the caller's thread through the app's shared OkHttp client. Any failure, in the
 * network or while reading the JSON, ends in null.
 */
package app.lyric;

import static app.StringDecoder.decode;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ANResponse;
import com.lzx.starrysky.SongInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.device.AppUtils;

/** A hidden track source: its address (apiBase), the client id it asks for, and its keyword search. */
public class SongListRemote {
    public static final String apiBase = decode("");
    public static final String clientId = decode("");

    /** @return the tracks found, null when the source can't be reached or read (callers then search elsewhere) */
    public static ArrayList<SongInfo> loadSongInfos(String keyword) {
        try {
            ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder<>(apiBase + decode(""));
            builder.tag = SongListRemote.class.getName();
            // Using AppUtils' client gives this request the same client settings as the app's
            // other calls.
            builder.client = AppUtils.getHttpClient();
            builder.addParam(decode(""), keyword);
            builder.addParam(decode(""), clientId);
            ANResponse response = new ANRequest<>(builder).executeForJSONObject();
            if (!response.isSuccessful()) {
                return null;
            }
            // getJSONArray throws when the key is absent, and the catch turns that into null for
            // the whole search.
            JSONArray items = ((JSONObject) response.body).getJSONArray(decode(""));
            ArrayList<SongInfo> songs = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject track = items.getJSONObject(i);
                SongInfo song = new SongInfo();
                song.setType(decode(""));
                // The id is read as a number and stored as its decimal string: 123456 becomes
                // "123456", and the download URL below ends with it.
                song.setSongId(String.valueOf(track.getLong(decode(""))));
                song.setSongName(track.getString(decode("")));
                // optString falls back to an empty string for a missing cover instead of failing
                // the track.
                song.setSongCover(track.optString(decode("")));
                // The artist comes from a nested object; if that object is missing, getJSONObject
                // throws and the whole search returns null.
                song.setArtist(track.getJSONObject(decode("")).optString(decode("")));
                song.setDownloadUrl(decode("") + clientId + decode("") + song.getSongId());
                songs.add(song);
            }
            return songs;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
