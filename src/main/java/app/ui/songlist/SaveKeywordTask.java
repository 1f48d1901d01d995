/*
 * Posted by SearchFragment.saveKeyword for each search. It looks the keyword up by exact name in
 * the history table, then updates the time column of matching rows or inserts a new row with name
 * and time. A repeated search therefore refreshes the stored time instead of adding another row.
 */
package app.ui.songlist;

import android.content.ContentValues;
import android.database.Cursor;

import com.selvovio.musicplayer.App;

import app.db.HistoryTable;

/**
 * Adds the keyword to the search history or refreshes its time if it is already there.
 */
public class SaveKeywordTask implements Runnable {

    public final String keyword;

    public SaveKeywordTask(SearchFragment fragment, String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void run() {
        String name = keyword;
        try {
            Cursor cursor = App.appContext.getContentResolver().query(HistoryTable.CONTENT_URI, null,
                    "name = ?", new String[]{name}, null);
            // A null cursor from the provider means nothing is written.
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    ContentValues values = new ContentValues(1);
                    // The update sets the time on every row with this exact name.
                    values.put("time", System.currentTimeMillis());
                    App.appContext.getContentResolver().update(HistoryTable.CONTENT_URI, values,
                            "name = ?", new String[]{name});
                } else {
                    ContentValues values = new ContentValues(2);
                    values.put("time", System.currentTimeMillis());
                    values.put("name", name);
                    App.appContext.getContentResolver().insert(HistoryTable.CONTENT_URI, values);
                }
                cursor.close();
            }
        } catch (Throwable e) {
            // Errors are only printed, and the search goes on without the history entry.
            e.printStackTrace();
        }
    }
}
