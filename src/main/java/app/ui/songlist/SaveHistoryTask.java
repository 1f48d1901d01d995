/*
 * Runs as a Runnable posted by SearchFragment.loadSuggestions. Its request carries a tag, so a
 * newer keystroke can cancel it through AndroidNetworking.cancel. The reply is read as a JSON
 * array whose array entries each hold suggestion strings. Each non-empty inner array wipes the
 * suggestion table, refills it, queries it back and passes the cursor to the fragment's history
 * adapter on the UI thread. Failures are printed, and the task then ends without any further
 * effect.
 */
package app.ui.songlist;

import android.content.ContentValues;
import android.database.Cursor;

import com.selvovio.musicplayer.App;

import java.util.ArrayList;
import java.util.List;

import app.StringDecoder;
import app.db.SuggestionTable;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ANResponse;
import com.androidnetworking.common.ResponseType;
import app.model.SuggestionRequestTag;
import task.ThreadUtils;
import org.json.JSONArray;

/**
 * Fetches suggestions for a keyword, replaces the stored ones and hands the
 * new cursor to the history list.
 */
public class SaveHistoryTask implements Runnable {

    public final String keyword;
    public final SearchFragment fragment;

    public SaveHistoryTask(SearchFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        try {
            String url = StringDecoder.decode("");
            ANRequest.GetRequestBuilder<JSONArray> builder = new ANRequest.GetRequestBuilder<>(url);
            // This tag is the class name that SearchFragment uses when it cancels stale suggestion
            // lookups.
            builder.tag = SuggestionRequestTag.class.getName();
            builder.addParam(StringDecoder.decode(""), keyword);
            ANRequest request = new ANRequest<>(builder);
            // Makes the body arrive as a JSONArray, which the cast below relies on.
            request.responseType = ResponseType.JSON_ARRAY;
            ANResponse response = request.execute();
            if (!response.isSuccessful()) {
                return;
            }
            JSONArray array = (JSONArray) response.body;
            // With several inner arrays, each one replaces the table and the cursor in turn, so
            // the last non-empty one stays shown.
            for (int i = 0; i < array.length(); i++) {
                // optJSONArray returns null for entries that are not arrays, and those entries are
                // skipped.
                JSONArray suggestions = array.optJSONArray(i);
                if (suggestions == null) {
                    continue;
                }
                List<ContentValues> cvs = new ArrayList<>();
                for (int j = 0; j < suggestions.length(); j++) {
                    String name = suggestions.getString(j);
                    ContentValues cv = new ContentValues();
                    cv.put(StringDecoder.decode(""), name);
                    cvs.add(cv);
                }
                Cursor cursor = null;
                // An empty inner array leaves the stored suggestions and the adapter as they were.
                if (cvs.size() > 0) {
                    try {
                        // Deleting first leaves the table holding only this reply's names. A
                        // failure here is caught, so the query below still runs and shows whatever
                        // is stored.
                        App.appContext.getContentResolver().delete(SuggestionTable.CONTENT_URI, null, null);
                        App.appContext.getContentResolver().bulkInsert(SuggestionTable.CONTENT_URI, cvs.toArray(new ContentValues[cvs.size()]));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    try {
                        cursor = App.appContext.getContentResolver().query(SuggestionTable.CONTENT_URI, null, null, null, null);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // Copied to a final local so the UI-thread runnable can capture it.
                    final Cursor result = cursor;
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The cursor goes to the adapter only while the adapter exists and
                                // the activity is not finishing. Otherwise it is closed here so it
                                // does not stay open.
                                if (result != null && fragment.historyAdapter != null && !fragment._mActivity.isFinishing()) {
                                    fragment.historyAdapter.changeCursor(result);
                                } else if (result != null) {
                                    result.close();
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
