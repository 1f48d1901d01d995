package app.ui.home;

import android.view.View;

public final class NavigateClickListener implements View.OnClickListener {
    
    public final HomeFragment2.LocalSongSectionDelegate holder;
    
    public NavigateClickListener(HomeFragment2.LocalSongSectionDelegate holder) {
        this.holder = holder;
    }
    
    @Override
    public final void onClick(View view) {
        holder.fragment.Y.z().n().a(new LocalSongsFragment());
    }
}
