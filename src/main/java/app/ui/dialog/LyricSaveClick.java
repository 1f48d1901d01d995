/*
 * Save-button listener of a LyricDialog that runs the lyric lookup again with the title and artist
 * the user typed. It switches the LyricsFragment from its title and link views to the lyric views
 * and clears the lyric view. It then hands weak references to those views to LyricCache.loadLyric,
 * along with the song's own name and artist and the typed search terms, and closes the dialog.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.EditText;

import com.lzx.starrysky.SongInfo;

import app.lyric.LyricCache;
import app.ui.home.LyricsFragment;

import java.lang.ref.WeakReference;

public final class LyricSaveClick implements View.OnClickListener {
    private final LyricDialog host;
    private final LyricsFragment lyricsPage;
    private final SongInfo song;
    private final EditText titleInput;
    private final EditText artistInput;

    public LyricSaveClick(LyricDialog host, LyricsFragment lyricsPage, SongInfo song, EditText titleInput, EditText artistInput) {
        this.host = host;
        this.lyricsPage = lyricsPage;
        this.song = song;
        this.titleInput = titleInput;
        this.artistInput = artistInput;
    }

    @Override
    public final void onClick(View v) {
        String searchTitle = titleInput.getText().toString();
        String searchArtist = artistInput.getText().toString();

        lyricsPage.titleView.setVisibility(View.GONE);
        lyricsPage.linkView.setVisibility(View.GONE);
        lyricsPage.lrcView.setVisibility(View.VISIBLE);
        lyricsPage.lrcContainer.setVisibility(View.VISIBLE);
        // Clears the shown lyrics on the UI thread before the new load fills them.
        lyricsPage.lrcView.runOnUi( () -> lyricsPage.lrcView.loadLrc(
                "", null));

        // Weak references let the load run without keeping the fragment's views reachable.
        LyricCache.loadLyric(song.getSongName(), song.getArtist(),
                new WeakReference<>(lyricsPage.lrcView),
                new WeakReference<>(lyricsPage.lrcContainer),
                new WeakReference<>(lyricsPage.linkView),
                searchTitle, searchArtist);

        if(host.dialog != null) {
            host.dialog.dismiss();
        }
    }
}
