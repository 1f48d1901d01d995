package app.ui.home;

import android.os.Bundle;
import android.view.View;

import app.device.SearchResult;

public final class StartupTask implements View.OnClickListener {
  public final HomeFragment2.PlaylistSectionDelegate.ItemHolder itemHolder;
  public final SearchResult result;

  public StartupTask(
      HomeFragment2.PlaylistSectionDelegate.ItemHolder itemHolder, SearchResult result) {
    this.itemHolder = itemHolder;
    this.result = result;
  }

  @Override
  public final void onClick(View view) {
    me.yokeyword.fragmentation.ExtraTransaction transaction = itemHolder.owner.owner._mActivity.getTopFragment().extraTransaction();
    PlaylistDetailFragment fragment = new PlaylistDetailFragment();
    Bundle bundle = new Bundle();
    bundle.putString("name", result.artist);
    bundle.putString("id", result.keyword);
    fragment.setArguments(bundle);
    transaction.start(fragment);
  }
}
