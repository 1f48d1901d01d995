/*
 * Builds the lyric search form's view in the constructor: the title and artist fields start from
 * the song, and both buttons get listeners that hold this object. The dialog field is not set here
 * and stays null until the caller assigns it.
 */
package app.ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lzx.starrysky.SongInfo;
import com.selvovio.musicplayer.R;

import app.ui.home.LyricsFragment;

/** The lyric search form: the song's title and artist to edit, cancel, and save (reloads the lyric page). */
public class LyricDialog {
    public final View contentView;
    public MaterialDialog dialog;

    public LyricDialog(Activity activity, SongInfo song, LyricsFragment lyricsPage) {
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_lyric_search, null);
        EditText titleInput = contentView.findViewById(R.id.lyric_title);
        EditText artistInput = contentView.findViewById(R.id.lyric_artist);
        titleInput.setText(song.getSongName());
        artistInput.setText(song.getArtist());
        contentView.findViewById(R.id.lyric_cancel).setOnClickListener(new DismissClick(this));
        // The save listener gets the EditText views themselves, so it can read the edited text
        // when tapped rather than the starting values.
        contentView.findViewById(R.id.lyric_save).setOnClickListener(new LyricSaveClick(this, lyricsPage, song, titleInput, artistInput));
    }
}
