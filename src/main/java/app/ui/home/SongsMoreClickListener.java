/*
 * Starts a new SongsFragment on the activity's Fragmentation stack from whichever fragment is on
 * top, reaching the activity through the owning SongSectionDelegate's fragment.
 */
package app.ui.home;

import android.view.View;

/** The downloaded row's "more": opens the downloads screen. */
public final class SongsMoreClickListener implements View.OnClickListener {
    public final LibraryFragment.SongSectionDelegate owner;

    public SongsMoreClickListener(LibraryFragment.SongSectionDelegate owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.fragment._mActivity.getTopFragment().extraTransaction().start(new SongsFragment());
    }
}
