/*
 * Resolves a string for a query through two HTTP services and returns "" when neither yields one.
 * lookupWithFallback first sends a GET to baseUrl plus the query and walks the JSON to a matching
 * item. If that leaves the result empty, it posts a form to fallbackUrl and takes the first entry
 * whose flag is true; in either case it records an analytics event when a value is found.
 * lookupFirstValue sends only the form request and selects the entry by a type field. Both methods
 * call execute(), which blocks, and both put a host from VideoUrlResolver.pickHost into a header.
 */
package core.music.app.lyric;

import android.text.TextUtils;

import com.selvovio.musicplayer.App;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONObject;

import app.StringDecoder;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ANRequest.FormRequestBuilder;
import com.androidnetworking.common.ANResponse;

public class FallbackUrlResolver {
    /**
     * Both URLs are decoded once, when the class loads.
     */
    public static final String baseUrl = StringDecoder.decode("");
    public static final String fallbackUrl = StringDecoder.decode("");
    public static final String logTag = FallbackUrlResolver.class.getSimpleName();

    public static String lookupWithFallback(String query) {
        String result;
        // The labeled block lets a match inside the loop jump past the result = "" assignment
        // below. Every other path falls through to that assignment: a non-success response, a
        // missing object or array, no matching item, or an exception.
        found:
        {
            try {
                StringDecoder.decode("");
                ANRequest.GetRequestBuilder request =
                        new ANRequest.GetRequestBuilder<String>(baseUrl + query);
                // The query is also placed in this header value, between two decoded parts.
                request.addHeader(StringDecoder.decode(""),
                        StringDecoder.decode("") + query + StringDecoder.decode(""));
                request.addHeader(StringDecoder.decode(""), VideoUrlResolver.pickHost());
                request.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
                request.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
                request.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
                request.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
                // A synchronous call; the response is handled on the calling thread, so callers
                // must stay off the main thread.
                ANResponse response = new ANRequest<>(request).execute();

                if (response.isSuccessful()) {
                    // Throws JSONException if the body is not a JSON object; the catch below turns
                    // that into the empty result.
                    JSONObject body = new JSONObject((String) response.body);
                    JSONObject data = body.optJSONObject(StringDecoder.decode(""));
                    if (data != null) {
                        JSONArray items = data.optJSONArray(StringDecoder.decode(""));
                        if (items != null && items.length() > 0) {
                            // Items are scanned in order and the first whose field equals the
                            // decoded value wins; later matches are ignored.
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject info = items.getJSONObject(i);
                                if (StringDecoder.decode("").equals(info.getString(StringDecoder.decode("")))) {
                                    JSONArray entries = info.getJSONArray(StringDecoder.decode(""));
                                    // Takes the first entry of the nested array, then the first
                                    // string of that entry's own array. An empty array throws, and
                                    // through the catch this leads to the fallback request.
                                    JSONObject itemInfo = entries.getJSONObject(0);
                                    entries = itemInfo.getJSONArray(StringDecoder.decode(""));
                                    result = entries.getString(0);
                                    break found;
                                }
                            }
                        }
                    }
                }
            } catch (Throwable th) {
                // Errors are only printed; the method goes on to the fallback instead of failing.
                th.printStackTrace();
            }
            result = "";
        }
        // Example: the GET returns a matching item whose first string is empty. result is then "",
        // and the fallback still runs, because isEmpty covers both null and "".
        if (TextUtils.isEmpty(result)) {
            StringDecoder.decode("");
            String value = "";

            try {
                FormRequestBuilder request = new FormRequestBuilder<String>(fallbackUrl);
                request.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
                request.addHeader(StringDecoder.decode(""), VideoUrlResolver.pickHost());
                // Here the query travels as a form parameter rather than in the URL.
                request.params.put(StringDecoder.decode(""), query);
                request.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
                request.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
                request.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
                request.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
                ANResponse response = new ANRequest<>(request).execute();
                if (response.isSuccessful()) {
                    JSONObject json = new JSONObject((String) response.body);
                    JSONArray array = json.getJSONArray(StringDecoder.decode(""));
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // optBoolean treats a missing or non-boolean flag as false, so those
                        // entries are skipped.
                        if (object.optBoolean(StringDecoder.decode(""))) {
                            value = object.getString(StringDecoder.decode(""));
                            break;
                        }
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }

            // The event is sent only when the fallback produced a value; an empty result sends
            // nothing.
            if (!TextUtils.isEmpty(value)) {
                MobclickAgent.onEvent(App.appContext, StringDecoder.decode(""));
            }
            result = value;
        } else {
            // Reached only when the first request produced a non-empty result.
            MobclickAgent.onEvent(App.appContext, StringDecoder.decode(""));
        }
        return result;
    }

    /**
     * Sends the same form request as the fallback above, but picks the first entry whose type
     * matches a decoded value and returns its field directly. Any failure or no match gives "".
     */
    public static String lookupFirstValue(String query) {
        try {
            StringDecoder.decode("");
            FormRequestBuilder request = new FormRequestBuilder<String>(fallbackUrl);
            request.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
            request.addHeader(StringDecoder.decode(""), VideoUrlResolver.pickHost());
            request.params.put(StringDecoder.decode(""), query);
            request.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
            request.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
            request.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
            request.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
            ANResponse response = new ANRequest<>(request).execute();
            if (response.isSuccessful()) {
                JSONObject json = new JSONObject((String) response.body);
                JSONArray array = json.getJSONArray(StringDecoder.decode(""));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    // optString returns "" for a missing type instead of throwing, so the scan
                    // continues past such entries.
                    String type = object.optString(StringDecoder.decode(""));
                    if (StringDecoder.decode("").equals(type)) {
                        return object.getString(StringDecoder.decode(""));
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return "";
    }
}
