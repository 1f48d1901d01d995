package app.ui.home;

import android.os.Bundle;
import android.view.View;

import app.device.SearchResult;

public final class OpenPlaylistClickListener implements View.OnClickListener {
  public final LibraryFragment.PlaylistSectionDelegate.ItemHolder itemHolder;
  public final SearchResult result;

  public OpenPlaylistClickListener(
      LibraryFragment.PlaylistSectionDelegate.ItemHolder itemHolder, SearchResult result) {
    this.itemHolder = itemHolder;
    this.result = result;
  }

  @Override
  public final void onClick(View view) {
    me.yokeyword.fragmentation.ExtraTransaction transaction = itemHolder.owner.fragment.Y.z().n();
    PlaylistDetailFragment fragment = new PlaylistDetailFragment();
    Bundle bundle = new Bundle();
    bundle.putString("name", result.artist);
    bundle.putString("id", result.keyword);
    fragment.setArguments(bundle);
    transaction.a(fragment);
  }
}
