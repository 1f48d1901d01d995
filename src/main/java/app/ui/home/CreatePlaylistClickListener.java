package app.ui.home;

import android.view.View;

public final /* synthetic */ class CreatePlaylistClickListener implements View.OnClickListener {

    public final HomeFragment.SongDelegate owner;

    public CreatePlaylistClickListener(HomeFragment.SongDelegate owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int zero = HomeFragment.ZERO;
        // Passes a fresh LocalSongsFragment to outer.Y on every click; no instance is reused.
        owner.outer._mActivity.getTopFragment().extraTransaction().start(new LocalSongsFragment());
    }
}
