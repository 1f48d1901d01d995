package app.ui.home;

import android.view.View;

public final class NavigateClickListener implements View.OnClickListener {
    
    public final HomeFragment2.LocalSongSectionDelegate owner;
    
    public NavigateClickListener(HomeFragment2.LocalSongSectionDelegate owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View view) {
        owner.fragment.Y.z().n().a(new LocalSongsFragment());
    }
}
