/*
 * Click handler that forwards a tap to goBack on the HomeSongsFragment it was built with, and
 * keeps no other state.
 */
package app.ui.playlist;

import android.view.View;

public final class HomeBackClickListener implements View.OnClickListener {
    public final HomeSongsFragment owner;
    public HomeBackClickListener(HomeSongsFragment owner) {
        this.owner = owner;
    }
    @Override
    public final void onClick(View v) {
        owner.goBack();
    }
}
