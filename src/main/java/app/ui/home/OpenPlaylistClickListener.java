/*
 * Opens a playlist's detail screen when its row is tapped. It packs the playlist's name and id
 * into a Bundle, sets that Bundle as the arguments of a new PlaylistDetailFragment, and starts the
 * fragment from whichever fragment is currently on top of the activity's Fragmentation stack.
 */
package app.ui.home;

import android.os.Bundle;
import android.view.View;

import app.device.UserPlaylist;

public final class OpenPlaylistClickListener implements View.OnClickListener {
  public final LibraryFragment.PlaylistSectionDelegate.ItemHolder itemHolder;
  public final UserPlaylist result;

  public OpenPlaylistClickListener(
      LibraryFragment.PlaylistSectionDelegate.ItemHolder itemHolder, UserPlaylist result) {
    this.itemHolder = itemHolder;
    this.result = result;
  }

  @Override
  public final void onClick(View view) {
    me.yokeyword.fragmentation.ExtraTransaction transaction = itemHolder.owner.fragment._mActivity.getTopFragment().extraTransaction();
    PlaylistDetailFragment fragment = new PlaylistDetailFragment();
    Bundle bundle = new Bundle();
    // These keys must match the "name" and "id" that PlaylistDetailFragment.onViewCreated reads
    // back.
    bundle.putString("name", result.name);
    bundle.putString("id", result.id);
    fragment.setArguments(bundle);
    transaction.start(fragment);
  }
}
