/*
 * Handles the confirm button of the clear-history dialog. It dismisses the dialog, empties the
 * fragment's in-memory history and hides the result list right away, then deletes every row under
 * the history content URI on a background thread.
 */
package app.ui.songlist;

import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.selvovio.musicplayer.App;

import app.db.HistoryTable;
import task.ThreadUtils;

public class ClearHistoryCallback implements MaterialDialog.SingleButtonCallback {

    public final SearchFragment fragment;

    public ClearHistoryCallback(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        dialog.dismiss();
        fragment.historyItems.clear();
        // historyItems is the list handed to the adapter behind resultList, so the adapter is
        // notified after the clear.
        fragment.resultList.getAdapter().notifyDataSetChanged();
        fragment.resultList.setVisibility(View.GONE);
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                App.appContext.getContentResolver().delete(HistoryTable.CONTENT_URI, null, null);
            }
        });
    }
}
