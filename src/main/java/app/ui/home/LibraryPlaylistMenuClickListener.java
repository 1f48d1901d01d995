/*
 * Opens the playlist menu for one playlist card, reaching the activity through the card adapter's
 * section delegate and then its fragment.
 */
package app.ui.home;

import android.view.View;

import app.device.AppUtils;
import app.device.UserPlaylist;

public final class LibraryPlaylistMenuClickListener implements View.OnClickListener {
    public final LibraryFragment.SectionHolder parent;
    public final UserPlaylist item;

    @Override
    public final void onClick(final View view) {
        LibraryFragment fragment = parent.section.fragment;
        // Both the clicked view and the card's playlist are handed to AppUtils.showPlaylistMenu.
        AppUtils.showPlaylistMenu(fragment._mActivity, view, item);
    }

    public LibraryPlaylistMenuClickListener(final LibraryFragment.SectionHolder parent, final UserPlaylist item) {
        this.parent = parent;
        this.item = item;
    }
}
