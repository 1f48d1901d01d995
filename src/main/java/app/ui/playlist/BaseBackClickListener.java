/*
 * Click handler that forwards a tap to goBack on the BaseListFragment it was built with, and keeps
 * no other state.
 */
package app.ui.playlist;

import android.view.View;

public final class BaseBackClickListener implements View.OnClickListener {
    public final BaseListFragment owner;
    public BaseBackClickListener(BaseListFragment owner) {
        this.owner = owner;
    }
    @Override
    public final void onClick(View v) {
        owner.goBack();
    }
}
