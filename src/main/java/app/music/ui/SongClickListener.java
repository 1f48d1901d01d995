/*
 * Handles a tap on a song row. If the adapter has an outside click listener, the song is passed on
 * through the view tag and nothing else happens; otherwise the adapter's whole list is queued for
 * playback starting at the tapped song. For a local song it then clears the new flag on downloaded
 * rows in the background.
 */
package app.music.ui;

import android.content.ContentValues;
import android.view.View;

import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.selvovio.musicplayer.App;

import app.db.DownloadedTable;
import task.ThreadUtils;

public class SongClickListener implements View.OnClickListener {
    public final SongAdapter adapter;
    public final SongInfo song;

    public SongClickListener(SongAdapter adapter, SongInfo song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            // The tag is how the outside listener learns which song was tapped.
            v.setTag(song);
            adapter.itemClickListener.onClick(v);
        } else {
            // Plays the full list so next and previous move through the adapter's songs; the start
            // index is found by equality in that list.
            StarrySky.with().playMusic(adapter.mDatas, adapter.mDatas.indexOf(song));

            if (song.isLocal()) {
                // Clear the "new" flag on all rows in the background
                ThreadUtils.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ContentValues updateValues = new ContentValues(1);
                            updateValues.put("new", 0);
                            // Only rows flagged 1 are touched, and any error from the update is
                            // swallowed.
                            App.appContext.getContentResolver().update(DownloadedTable.CONTENT_URI, updateValues, "new= ?", new String[]{"1"});
                        } catch (Throwable e) {
                            e.getMessage();
                        }
                    }
                });
            }
        }
    }
}
