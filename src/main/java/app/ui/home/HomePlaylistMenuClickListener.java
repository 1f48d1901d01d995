/*
 * Opens the playlist popup menu for one user playlist. The tapped view is the anchor, and the
 * activity is reached through the adapter's owner.
 */
package app.ui.home;

import android.view.View;

import app.device.AppUtils;
import app.device.UserPlaylist;

public final class HomePlaylistMenuClickListener implements View.OnClickListener
{
	public final UserPlaylist item;

	public final HomeFragment.PlaylistDelegate.PlaylistAdapter parent;

	public HomePlaylistMenuClickListener(HomeFragment.PlaylistDelegate.PlaylistAdapter parent, UserPlaylist item)
	{
		this.parent = parent;
		this.item = item;
	}

	@Override
	public final void onClick(View view)
	{
		AppUtils.showPlaylistMenu(parent.owner._mActivity, view, item);
	}
}
