/*
 * Click handler that opens a new LocalSongsFragment through the owner delegate's activity.
 */
package app.ui.home;

import android.view.View;

public final class NavigateClickListener implements View.OnClickListener {
    
    public final LibraryFragment.LocalSongSectionDelegate owner;
    
    public NavigateClickListener(LibraryFragment.LocalSongSectionDelegate owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View view) {
        // Uses the activity's current top fragment, so the new screen stacks above whatever is
        // showing.
        owner.fragment._mActivity.getTopFragment().extraTransaction().start(new LocalSongsFragment());
    }
}
