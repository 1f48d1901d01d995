package app.ui.home;

import android.os.Bundle;
import android.view.View;

import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;

import app.lyric.Catalog;

public final class PlaylistClickListener implements View.OnClickListener {

    public final HomeFragment.CategoryDelegate owner;
    public final Catalog catalog;

    public PlaylistClickListener(HomeFragment.CategoryDelegate owner, Catalog catalog) {
        this.owner = owner;
        this.catalog = catalog;
    }

    @Override
    public final void onClick(View view) {
        // The catalog name is matched against the localized rate_it label, the name HomeFragment gives the
        // catalog of playlists, so the check follows the device language.
        boolean isRateIt = catalog.name.equals(App.appContext.getString(R.string
                .rate_it));
        // Both branches build a CatalogFragment. Only the "is_playlist" flag differs: true for the
        // rate_it catalog, false otherwise.
        if (isRateIt) {
            CatalogFragment fragment = new CatalogFragment();
            Bundle args = new Bundle();
            args.putBoolean("is_playlist", true);
            fragment.setArguments(args);
            owner.outer._mActivity.getTopFragment().extraTransaction().start(fragment);
        } else {
            CatalogFragment fragment = new CatalogFragment();
            Bundle args = new Bundle();
            args.putBoolean("is_playlist", false);
            fragment.setArguments(args);
            owner.outer._mActivity.getTopFragment().extraTransaction().start(fragment);
        }
    }
}
