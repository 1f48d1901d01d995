/*
 * Click handler that forwards a tap to goBack on the AlbumFragment it was built with.
 */
package app.ui.playlist;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final AlbumFragment owner;
    public BackClickListener(AlbumFragment owner) {
        this.owner = owner;
    }
    @Override
    public final void onClick(View v) {
        owner.goBack();
    }
}
