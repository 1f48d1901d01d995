package app.ui.home;

import android.os.Bundle;
import android.view.View;

import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;

import app.lyric.Catalog;

public final /* synthetic */ class PlaylistClickListener implements View.OnClickListener {

    public final HomeFragment.CategoryDelegate owner;
    public final Catalog playlist;

    public PlaylistClickListener(HomeFragment.CategoryDelegate owner, Catalog playlist) {
        this.owner = owner;
        this.playlist = playlist;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment.CategoryDelegate delegate = this.owner;
        Catalog catalog = this.playlist;
        // The catalog name is matched against the localized rate_it label, the name HomeFragment gives the
        // catalog of playlists, so the check follows the device language.
        boolean flag = catalog.name.equals(App.appContext.getString(R.string
                .rate_it));
        // Both branches build a CatalogFragment. Only the "is_playlist" flag differs: true for the
        // rate_it catalog, false otherwise.
        if (flag) {
            int zero = HomeFragment.ZERO;
            CatalogFragment fragment = new CatalogFragment();
            Bundle args = new Bundle();
            boolean isPlaylist = true;
            args.putBoolean("is_playlist", isPlaylist);
            fragment.setArguments(args);
            delegate.outer._mActivity.getTopFragment().extraTransaction().start(fragment);
        } else {
            int zero = HomeFragment.ZERO;
            CatalogFragment fragment = new CatalogFragment();
            Bundle args = new Bundle();
            boolean isPlaylist = false;
            args.putBoolean("is_playlist", isPlaylist);
            fragment.setArguments(args);
            delegate.outer._mActivity.getTopFragment().extraTransaction().start(fragment);
        }
    }
}
