/*
 * Dialog fragment that lists the user's playlists from PlaylistListDao, with a create-new entry
 * first, for the song passed in newInstance's arguments. Picking the first entry opens
 * CreatePlaylistDialog with the same arguments. Picking any other entry posts a SongAddedTask on
 * ThreadUtils' handler for the matching playlist. The playlists field is filled in onCreateDialog
 * and read later in the selection callback, so list positions map to it with an offset of one.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lzx.starrysky.SongInfo;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;

import app.db.PlaylistListDao;
import app.device.UserPlaylist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import task.ThreadUtils;

public class ChoosePlaylistDialog extends DialogFragment {
    public List<UserPlaylist> playlists;

    /**
     * Stores the song under the "song" key, which this dialog and CreatePlaylistDialog both read
     * back.
     */
    public static ChoosePlaylistDialog newInstance(SongInfo song) {
        ChoosePlaylistDialog dialog = new ChoosePlaylistDialog();
        Bundle args = new Bundle();
        args.putParcelable("song", song);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        playlists = PlaylistListDao.queryPlaylistLists();

        // One extra slot holds the new-playlist entry: with 3 playlists the array has 4 items, and
        // items[1..3] hold playlists 0..2.
        CharSequence[] items = new CharSequence[playlists.size() + 1];
        items[0] = requireContext().getResources().getString(R.string.new_playlist);
        for (int i = 1; i < items.length; i++) {
            items[i] = playlists.get(i - 1).name;
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(requireContext());
        builder.title(R.string.choose_playlist_option);
        builder.positiveColor(ContextCompat.getColor(App.appContext, R.color.dialog_negative_button));
        builder.negativeColor(ContextCompat.getColor(App.appContext, R.color.dialog_negative_button));
        // a list of items cannot be combined with a custom view
        if (builder.customView != null) {
            throw new IllegalStateException("You cannot set items() when you're using a custom view.");
        }
        // Assigns a fresh list to builder.items and copies the labels into it in their order.
        Collections.addAll(builder.items = new ArrayList<>(), items);
        builder.backgroundColor = ContextCompat.getColor(App.appContext, R.color.md_dialog_color_light);

        builder.listCallback = new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                // the first item makes a new playlist with the song in it; the others add it to theirs
                if (position == 0) {
                    CreatePlaylistDialog createDialog = new CreatePlaylistDialog();
                    createDialog.setArguments(getArguments());
                    createDialog.show(getFragmentManager(), "CREATE_PLAYLIST");
                } else {
                    SongInfo song = getArguments().getParcelable("song");
                    // position - 1 undoes the offset of the new-playlist entry, so position 2
                    // picks playlists.get(1).
                    ThreadUtils.handler().post(new SongAddedTask(this, song, playlists.get(position - 1)));
                }
            }
        };
        return new MaterialDialog(builder);
    }
}
