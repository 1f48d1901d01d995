package app.ui.home;

import android.os.Bundle;
import android.view.View;

import app.device.SearchResult;

public final class PlaylistItemClickListener implements View.OnClickListener {
    public final HomeFragment.PlaylistDelegate.PlaylistAdapter holder;
    public final SearchResult item;

    public PlaylistItemClickListener(final HomeFragment.PlaylistDelegate.PlaylistAdapter holder, final SearchResult item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        me.yokeyword.fragmentation.SupportFragment fragment = holder.delegate.fragment;
        me.yokeyword.fragmentation.ExtraTransaction transaction = fragment._mActivity.getTopFragment().extraTransaction();
        String name = item.artist;
        String id = item.keyword;
        PlaylistFragment playlistFragment = new PlaylistFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("id", id);
        playlistFragment.setArguments(bundle);
        transaction.start(playlistFragment);
    }
}
