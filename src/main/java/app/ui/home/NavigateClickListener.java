package app.ui.home;

import android.view.View;

public final class NavigateClickListener implements View.OnClickListener {
    
    public final HomeFragment2.FeaturedSongSectionDelegate holder;
    
    public NavigateClickListener(HomeFragment2.FeaturedSongSectionDelegate holder) {
        this.holder = holder;
    }
    
    @Override
    public final void onClick(View view) {
        HomeFragment2.FeaturedSongSectionDelegate holder = this.holder;
        int defaultType = HomeFragment2.DEFAULT_INDEX;
        holder.fragment._mActivity.getTopFragment().extraTransaction().start(new LocalSongsFragment());
    }
}
