package app.ui.home;

import android.os.Bundle;
import android.view.View;

import app.device.SearchResult;

public final class PlaylistItemClickListener implements View.OnClickListener {
    public final HomeFragment.PlaylistDelegate.PlaylistAdapter adapter;
    public final SearchResult item;

    public PlaylistItemClickListener(final HomeFragment.PlaylistDelegate.PlaylistAdapter adapter, final SearchResult item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        me.yokeyword.fragmentation.SupportFragment fragment = adapter.delegate.fragment;
        me.yokeyword.fragmentation.ExtraTransaction transaction = fragment.Y.z().n();
        String name = item.artist;
        String id = item.keyword;
        PlaylistFragment playlistFragment = new PlaylistFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("id", id);
        playlistFragment.setArguments(bundle);
        transaction.a(playlistFragment);
    }
}
