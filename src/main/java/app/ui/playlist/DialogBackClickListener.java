/*
 * Click handler that forwards a tap to goBack on the SongListBaseFragment it was built with, and
 * keeps no other state.
 */
package app.ui.playlist;

import android.view.View;

public final class DialogBackClickListener implements View.OnClickListener {
    public final SongListBaseFragment owner;
    public DialogBackClickListener(SongListBaseFragment owner) {
        this.owner = owner;
    }
    @Override
    public final void onClick(View v) {
        owner.goBack();
    }
}
