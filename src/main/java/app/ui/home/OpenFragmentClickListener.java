/*
 * Opens a NoAdFragment on top of the current top fragment of the home fragment's activity when the
 * view is clicked.
 */
package app.ui.home;

import android.view.View;

import app.ads3.NoAdFragment;

public final class OpenFragmentClickListener implements View.OnClickListener {
  public final HomeFragment fragment;

  public OpenFragmentClickListener(HomeFragment homeFragment) {
    this.fragment = homeFragment;
  }

  @Override
  public final void onClick(View view) {
    fragment._mActivity.getTopFragment().extraTransaction().start(new NoAdFragment());
  }
}
