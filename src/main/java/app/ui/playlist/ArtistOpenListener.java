/*
 * Click handler that opens an AlbumFragment on the top fragment of the owner's activity, passing
 * the section's title, image URL and description to AlbumFragment.newInstance.
 */
package app.ui.playlist;

import android.view.View;

import app.model.HomeSection;

public final class ArtistOpenListener implements View.OnClickListener {
    public final HomeArtistsFragment owner;
    public final HomeSection item;
    public ArtistOpenListener(HomeArtistsFragment owner, HomeSection item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        owner._mActivity.getTopFragment().extraTransaction()
                .start(AlbumFragment.newInstance(item.title, item.imageUrl, item.description));
    }
}
