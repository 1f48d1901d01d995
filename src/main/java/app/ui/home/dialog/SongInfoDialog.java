/*
 * Builds an AlertDialog once, in the constructor, whose message is four formatted lines taken from
 * the SongInfo; show only displays that prebuilt dialog.
 */
package app.ui.home.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.lzx.starrysky.SongInfo;
import com.selvovio.musicplayer.R;

/** The details of a song on the device: title, artist, album and its file. */
public class SongInfoDialog {
    private final AlertDialog dialog;

    public SongInfoDialog(Activity activity, SongInfo song) {
        // Each format string gets the matching SongInfo value (name, artist, album, song URL) as
        // its argument, and the lines are joined with newlines in that fixed order.
        String details = activity.getString(R.string.song_info_title, song.getSongName()) + "\n"
                + activity.getString(R.string.song_info_artist, song.getArtist()) + "\n"
                + activity.getString(R.string.song_info_album, song.getAlbumName()) + "\n"
                + activity.getString(R.string.song_info_path, song.getSongUrl());
        dialog = new AlertDialog.Builder(activity).setTitle(R.string.menu_song_info).setMessage(details).create();
    }

    public void show() {
        dialog.show();
    }
}
