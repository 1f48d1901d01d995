package app.ui.home;

import android.view.View;

public final class NavigateClickListener implements View.OnClickListener {
    
    public final FeaturedSongsFragment.FeaturedSongSectionDelegate holder;
    
    public NavigateClickListener(FeaturedSongsFragment.FeaturedSongSectionDelegate holder) {
        this.holder = holder;
    }
    
    @Override
    public final void onClick(View view) {
        FeaturedSongsFragment.FeaturedSongSectionDelegate holder = this.holder;
        int defaultType = FeaturedSongsFragment.DEFAULT_TYPE;
        holder.fragment.Y.z().n().a(new LocalSongsFragment());
    }
}
