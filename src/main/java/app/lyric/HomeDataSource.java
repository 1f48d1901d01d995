/*
 * Fetches paged home sections from a remote JSON source and maps them into HomeSection objects.
 * The three public loaders differ only in the decoded path they pass to loadPage, which builds the
 * address from baseUrl, that path, the page size and the offset. It fetches synchronously through
 * requestJson, then maps each array entry and an optional nested list of names. Callers page by
 * passing the returned offset back in until it is -1; a null result means the fetch or the parse
 * failed.
 */
package app.lyric;

import static app.StringDecoder.decode;

import android.util.Pair;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ANResponse;
import com.selvovio.musicplayer.bean.HomeModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.model.HomeSection;

/**
 * The online home page's hidden source: JSON by address, and pages of sections (videos, trending songs, albums).
 * A page comes with the offset of the next one, or -1 after the last.
 */
public class HomeDataSource {
    public static final String baseUrl = decode("");

    /** @return the body at the address, null when it can't be had */
    public static String requestJson(String url) {
        ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder<>(url);
        // Tagging with the class name groups these requests, so the networking library can cancel
        // them all at once by that tag.
        builder.tag = HomeDataSource.class.getName();
        // execute runs synchronously on the calling thread, so requestJson and every loader must
        // be called off the main thread.
        ANResponse response = new ANRequest<>(builder).execute();
        return response.isSuccessful() ? (String) response.body : null;
    }

    public static Pair<Integer, ArrayList<HomeSection>> loadSheetPage(int count, int offset) {
        return loadPage(decode(""), count, offset);
    }

    public static Pair<Integer, ArrayList<HomeSection>> loadCompactPage(int count, int offset) {
        return loadPage(decode(""), count, offset);
    }

    public static Pair<Integer, ArrayList<HomeSection>> loadSheetPageSimple(int count, int offset) {
        return loadPage(decode(""), count, offset);
    }

    private static Pair<Integer, ArrayList<HomeSection>> loadPage(String path, int count, int offset) {
        // The query is pieced together from decoded separators plus count and offset; for count 20
        // and offset 40 both numbers appear in the address as 20 and 40.
        String json = requestJson(baseUrl + path + decode("") + count + decode("") + offset);
        if (json == null) {
            return null;
        }
        try {
            JSONArray list = new JSONObject(json).getJSONArray(decode(""));
            ArrayList<HomeSection> sections = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject entry = list.getJSONObject(i);
                HomeSection section = new HomeSection();
                section.title = entry.optString(decode(""));
                section.description = entry.optString(decode(""));
                section.imageUrl = entry.optString(decode(""));
                // optJSONArray gives null when the key is absent, leaving section.items null
                // rather than an empty list.
                JSONArray songs = entry.optJSONArray(decode(""));
                if (songs != null) {
                    section.items = new ArrayList<>();
                    for (int j = 0; j < songs.length(); j++) {
                        HomeModel.HomeModelItem item = new HomeModel.HomeModelItem();
                        item.name = songs.getJSONObject(j).optString(decode(""));
                        section.items.add(item);
                    }
                }
                sections.add(section);
            }
            // A short page marks the end: with count 20 and offset 40, 20 entries give next offset
            // 60, while 13 entries give -1. A full final page still yields an offset, so the
            // following call gets an empty page and then -1.
            return new Pair<>(list.length() < count ? -1 : offset + count, sections);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
