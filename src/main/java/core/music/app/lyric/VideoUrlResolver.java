/*
 * Resolves a string for a song or video id through a chain of form POSTs. fetchValue posts the
 * query to primaryUrl and reads a top-level string, a value from the first entry of a nested
 * object, and an optional second value. It then posts those to secondaryUrl and returns a field of
 * the reply, retrying once with the second value if the reply lacks that field. fetchAlternate
 * follows the same two steps but takes its value from one of two keys. All requests in one call
 * carry the same host from pickHost and use the client from AppUtils.getHttpClient; execute()
 * blocks the calling thread.
 */
package core.music.app.lyric;

import android.text.TextUtils;

import com.selvovio.musicplayer.App;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

import org.json.JSONObject;

import app.StringDecoder;
import app.device.AppUtils;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ANRequest.FormRequestBuilder;
import com.androidnetworking.common.ANResponse;

public class VideoUrlResolver {
    /**
     * The URLs and the prefix are decoded once, at class load.
     */
    public static final String primaryUrl = StringDecoder.decode("");
    public static final String queryPrefix = StringDecoder.decode("");
    public static final String secondaryUrl = StringDecoder.decode("");

    static {
        StringDecoder.decode("");
    }

    public static final String logTag = VideoUrlResolver.class.getSimpleName();
    /**
     * Eight decoded host strings; pickHost chooses among them with equal chance.
     */
    public static final String[] hosts = new String[] {
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode("")
    };
    /**
     * One Random shared by all callers; java.util.Random is safe to use from several threads.
     */
    public static final Random random = new Random();

    /**
     * Returns "" on any failure, unlike fetchAlternate, which returns null.
     */
    public static String fetchValue(String song) {
        try {
            // Picked once, so every request of this call sends the same host header.
            String host = pickHost();
            FormRequestBuilder request = new FormRequestBuilder<String>(primaryUrl);
            request.client = AppUtils.getHttpClient();
            // queryPrefix is prepended to the song string before it is sent.
            request.params.put(StringDecoder.decode(""), queryPrefix + song);
            request.params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            request.addHeader(StringDecoder.decode(""), host);
            request.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
            request.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
            request.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
            ANResponse response = new ANRequest<>(request).execute();
            if (response.isSuccessful()) {
                JSONObject json = new JSONObject((String) response.body);
                // Read before json is reassigned to the nested object below; it is sent again with
                // the second request.
                String first = json.getString(StringDecoder.decode(""));
                json = json.getJSONObject(StringDecoder.decode(""));
                JSONObject songs = json.getJSONObject(StringDecoder.decode(""));
                // Uses the first key that names() lists; when there are several entries, only that
                // one is used.
                String firstKey = songs.names().getString(0);
                String lyric = songs.getJSONObject(firstKey).getString(StringDecoder.decode(""));
                String magicLyric = "";
                // Has its own try, so a missing or malformed optional part leaves magicLyric empty
                // instead of aborting the lookup.
                try {
                    JSONObject extra = json.optJSONObject(StringDecoder.decode(""));
                    if (extra != null) {
                        extra = extra.optJSONObject(StringDecoder.decode(""));
                        if (extra != null) {
                            magicLyric = extra.getString(StringDecoder.decode(""));
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                // request and response are reused for the second call, since the first response is
                // no longer needed.
                request = new FormRequestBuilder<String>(secondaryUrl);
                request.client = AppUtils.getHttpClient();
                request.params.put(StringDecoder.decode(""), lyric);
                request.params.put(StringDecoder.decode(""), first);
                request.addHeader(StringDecoder.decode(""), host);
                request.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
                request.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
                request.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
                response = new ANRequest<>(request).execute();
                if (response.isSuccessful()) {
                    json = new JSONObject((String) response.body);
                    // has() is checked first, so a reply without the field falls through to the
                    // retry instead of throwing.
                    if (json.has(StringDecoder.decode(""))) {
                        return json.getString(StringDecoder.decode(""));
                    }
                    // Retries only when the optional value was found; otherwise the method ends
                    // with "".
                    if (!TextUtils.isEmpty(magicLyric)) {
                        request = new FormRequestBuilder<String>(secondaryUrl);
                        request.client = AppUtils.getHttpClient();
                        request.params.put(StringDecoder.decode(""), magicLyric);
                        request.params.put(StringDecoder.decode(""), first);
                        request.addHeader(StringDecoder.decode(""), host);
                        request.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
                        request.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
                        request.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
                        response = new ANRequest<>(request).execute();
                        if (response.isSuccessful()) {
                            json = new JSONObject((String) response.body);
                            if (json.has(StringDecoder.decode(""))) {
                                // The event is logged only when the retry, not the first attempt,
                                // yields the field.
                                MobclickAgent.onEvent(App.appContext, StringDecoder.decode(""));
                                return json.getString(StringDecoder.decode(""));
                            }
                        }
                    }
                }
            }
        } catch (Throwable th) {
            // Any exception, including a reply body that is not a JSON object, ends in the empty
            // result.
            th.printStackTrace();
        }
        return "";
    }

    /**
     * Returns null rather than "" on failure, so callers of both methods must check for both.
     */
    public static String fetchAlternate(String videoId) {
        try {
            String host = pickHost();
            FormRequestBuilder request = new FormRequestBuilder<String>(primaryUrl);
            // Sends the same first request as fetchValue; only the way its reply is walked
            // differs.
            request.params.put(StringDecoder.decode(""), queryPrefix + videoId);
            request.client = AppUtils.getHttpClient();
            request.params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            request.addHeader(StringDecoder.decode(""), host);
            request.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
            request.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
            request.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
            ANResponse response = new ANRequest<>(request).execute();
            if (response.isSuccessful()) {
                JSONObject json = new JSONObject((String) response.body);
                json = json.getJSONObject(StringDecoder.decode(""));
                json = json.getJSONObject(StringDecoder.decode(""));
                JSONObject lyricInfo = null;
                // The first key is preferred and the second is tried only when the first is
                // absent. With neither key, lyricInfo stays null and the method returns null.
                if (json.has(StringDecoder.decode(""))) {
                    lyricInfo = json.getJSONObject(StringDecoder.decode(""));
                } else if (json.has(StringDecoder.decode(""))) {
                    lyricInfo = json.getJSONObject(StringDecoder.decode(""));
                }
                String logMessage = StringDecoder.decode("") + lyricInfo;
                if (lyricInfo != null) {
                    String lyric = lyricInfo.getString(StringDecoder.decode(""));
                    request = new FormRequestBuilder<String>(secondaryUrl);
                    request.client = AppUtils.getHttpClient();
                    request.params.put(StringDecoder.decode(""), lyric);
                    request.params.put(StringDecoder.decode(""), videoId);
                    request.addHeader(StringDecoder.decode(""), host);
                    request.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
                    request.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
                    request.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
                    response = new ANRequest<>(request).execute();
                    if (response.isSuccessful()) {
                        json = new JSONObject((String) response.body);
                        String responseMessage = StringDecoder.decode("") + json;
                        // getString throws if the field is missing, and the catch then leads to
                        // null.
                        return json.getString(StringDecoder.decode(""));
                    }
                }
            }
        } catch (Throwable th) {
            th.getMessage();
        }
        return null;
    }

    /**
     * Returns a uniformly random entry: nextInt(8) gives 0 to 7, so for example 3 selects
     * hosts[3].
     */
    public static String pickHost() {
        try {
            return hosts[random.nextInt(hosts.length)];
        } catch (Throwable th) {
            // The catch returns the first host.
            th.printStackTrace();
            return hosts[0];
        }
    }
}
