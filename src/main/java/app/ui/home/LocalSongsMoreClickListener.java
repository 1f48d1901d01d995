/*
 * Opens a new local songs screen when a HomeFragment.SongDelegate's more button is clicked,
 * reaching the activity through the delegate's outer fragment.
 */
package app.ui.home;

import android.view.View;

public final class LocalSongsMoreClickListener implements View.OnClickListener {

    /**
     * The delegate whose outer field leads to the fragment and its activity.
     */
    public final HomeFragment.SongDelegate owner;

    public LocalSongsMoreClickListener(HomeFragment.SongDelegate owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Starts a fresh LocalSongsFragment from the top fragment on every click; no instance is reused.
        owner.outer._mActivity.getTopFragment().extraTransaction().start(new LocalSongsFragment());
    }
}
