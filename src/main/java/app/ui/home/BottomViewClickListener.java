/*
 * Starts a new NoAdFragment from whichever fragment is on top of the library fragment's activity,
 * so the page opens above the current screen.
 */
package app.ui.home;

import android.view.View;

import app.ads3.NoAdFragment;

/** The library page's extra view: opens the no-ads page, as OpenFragmentClickListener does from HomeFragment. */
public final class BottomViewClickListener implements View.OnClickListener {
    public final LibraryFragment fragment;

    public BottomViewClickListener(LibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment._mActivity.getTopFragment().extraTransaction().start(new NoAdFragment());
    }
}
