/*
 * Click handler that starts an OnlinePlaylistFragment on the top fragment of the owning
 * PlaylistFragment's activity. The section's title becomes the playlist id and its description the
 * screen title.
 */
package app.ui.playlist;

import android.view.View;

import app.model.HomeSection;

public class ItemOpenClickListener implements View.OnClickListener {
    public final PlaylistFragment fragment;
    public final HomeSection item;

    public ItemOpenClickListener(PlaylistFragment fragment, HomeSection item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        fragment._mActivity.getTopFragment().extraTransaction()
                .start(OnlinePlaylistFragment.newInstance(item.title, item.description));
    }
}
