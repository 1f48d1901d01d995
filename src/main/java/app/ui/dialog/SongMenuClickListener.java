/*
 * Shows a two-entry popup menu for one queued song, anchored on the tapped view, and acts on the
 * choice. The share entry hands the song to AppUtils.shareSong; any other id opens
 * ChoosePlaylistDialog for the song in the activity's fragment manager.
 */
package app.ui.dialog;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import com.lzx.starrysky.SongInfo;
import com.selvovio.musicplayer.R;

import app.device.AppUtils;

/** The "more" button of a queue row: a menu to add the song to a playlist or share it. */
public class SongMenuClickListener implements View.OnClickListener {
    public final com.zhy.adapter.recyclerview.CommonAdapter adapter;
    public final SongInfo song;

    public SongMenuClickListener(com.zhy.adapter.recyclerview.CommonAdapter adapter, SongInfo song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context must be a FragmentActivity: the cast throws otherwise, and the
        // activity is needed for its support fragment manager.
        final FragmentActivity activity = (FragmentActivity) adapter.mContext;
        PopupMenu menu = new PopupMenu(activity, v);
        // The order values 0 and 1 keep "add to playlist" above "share".
        menu.getMenu().add(0, R.id.toolbar_add_to_playlist, 0, R.string.mv_add_to_playlist);
        menu.getMenu().add(0, R.id.toolbar_share, 1, R.string.mv_share);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.toolbar_share) {
                    AppUtils.shareSong(song, activity);
                } else {
                    ChoosePlaylistDialog.newInstance(song).show(activity.getSupportFragmentManager(), "AddToPlaylist");
                }
                // Returning true marks every click as handled, whichever entry was chosen.
                return true;
            }
        });
        menu.show();
    }
}
