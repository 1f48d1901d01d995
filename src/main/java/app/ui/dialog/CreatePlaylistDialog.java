/*
 * Dialog fragment with a single text input that creates a named playlist and, when its arguments
 * carry a song, adds that song to it. The input callback trims the name, ignores empty input, then
 * posts the work on ThreadUtils' handler. That work queries the playlist content provider for the
 * name, inserts a row if none matches, shows a toast with the result, and posts a
 * PlaylistsChangedEvent only when a row was inserted. The dialog can be shown on its own or from
 * ChoosePlaylistDialog, which passes its own arguments.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputType;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lzx.starrysky.SongInfo;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;

import org.greenrobot.eventbus.EventBus;

import app.db.PlaylistListsTable;
import app.device.AppUtils;
import app.lyric.ApiClient;
import app.player.PlaylistsChangedEvent;

import task.ThreadUtils;

public class CreatePlaylistDialog extends DialogFragment {
    public static final int defaultId = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.title(R.string.new_playlist);
        builder.positiveColor(ContextCompat.getColor(App.appContext, R.color.dialog_negative_button));
        builder.negativeColor(ContextCompat.getColor(App.appContext, R.color.dialog_negative_button));
        builder.positiveText(R.string.create_playlist_hint);
        builder = builder.negativeText(android.R.string.cancel);
        builder.backgroundColor = ContextCompat.getColor(App.appContext, R.color.md_dialog_color_light);
        // Asks for single-line text with words capitalized, so the keyboard starts each word of
        // the name in upper case.
        builder.inputType = InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PERSON_NAME
                | InputType.TYPE_TEXT_FLAG_CAP_WORDS;

        MaterialDialog.InputCallback callback = new MaterialDialog.InputCallback() {
            @Override
            public void onInput(MaterialDialog dialog, CharSequence input) {
                // Input that arrives while the fragment has no activity is dropped.
                if(getActivity() == null) return;

                final String name = input.toString().trim();
                // Null when the dialog was shown without a song, which selects the created-only
                // toast below.
                final SongInfo song = (SongInfo) getArguments().getParcelable("song");
                if (!name.isEmpty()) {
                    ThreadUtils.handler().post(new Runnable() {
                        @Override
                        public void run() {
                            boolean exists = false;
                            // Any row whose name column equals the trimmed name counts as a
                            // duplicate; a null cursor leaves exists false, so the insert goes
                            // ahead.
                            Cursor cursor = App.appContext.getContentResolver().query(PlaylistListsTable.CONTENT_URI, null, "name=?", new String[]{name}, null);
                            if (cursor != null) {
                                try {
                                    if (cursor.getCount() > 0) {
                                        exists = true;
                                    }
                                } finally {
                                    cursor.close();
                                }
                            }
                            boolean shouldNotify = true;

                            if (!exists) {
                                // The id is the decimal text of String.hashCode, so a name always
                                // maps to the same id, for example "a" gives "97"; the same
                                // expression is computed again when the song is added.
                                String id = String.valueOf(name.hashCode());
                                ContentValues values = new ContentValues(2);
                                values.put("id", id);
                                values.put("name", name);
                                App.appContext.getContentResolver().insert(PlaylistListsTable.CONTENT_URI, values);
                                String toastText;
                                if (song != null) {
                                    ApiClient.addToPlaylist(song, String.valueOf(name.hashCode()));
                                    toastText = App.appContext.getResources().getString(R.string.add_to_playlist) + " " + name;
                                } else {
                                    toastText = App.appContext.getResources().getString(R.string.playlist_created);
                                }
                                AppUtils.showShortToast(toastText);
                            } else {
                                AppUtils.showShortToast(App.appContext.getString(R.string.playlist_exists));
                                // No row changed, so listeners are not told to reload.
                                shouldNotify = false;
                            }

                            if (shouldNotify)
                                EventBus.getDefault().post(new PlaylistsChangedEvent());
                        }
                    });
                }
            }
        };
        // The hint comes from create_playlist, there is no prefill, and false stops the dialog
        // from accepting empty input, which the isEmpty check after trimming backs up.
        builder.input(builder.context.getText(R.string.create_playlist), null, false, callback);
        return new MaterialDialog(builder);
    }
}
