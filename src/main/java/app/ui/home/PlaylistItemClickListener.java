/*
 * Opens a user playlist: a tap starts a PlaylistFragment, given the playlist's name and id as
 * arguments, on top of the current fragment stack. Each listener is bound to one adapter and one
 * playlist item.
 */
package app.ui.home;

import android.os.Bundle;
import android.view.View;

import app.device.UserPlaylist;

public final class PlaylistItemClickListener implements View.OnClickListener {
    public final HomeFragment.PlaylistDelegate.PlaylistAdapter adapter;
    public final UserPlaylist item;

    public PlaylistItemClickListener(final HomeFragment.PlaylistDelegate.PlaylistAdapter adapter, final UserPlaylist item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        me.yokeyword.fragmentation.SupportFragment fragment = adapter.delegate.fragment;
        // The transaction is taken from the activity's top fragment, so the new page stacks over
        // whatever is showing now.
        me.yokeyword.fragmentation.ExtraTransaction transaction = fragment._mActivity.getTopFragment().extraTransaction();
        String name = item.name;
        String id = item.id;
        PlaylistFragment playlistFragment = new PlaylistFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("id", id);
        playlistFragment.setArguments(bundle);
        transaction.start(playlistFragment);
    }
}
