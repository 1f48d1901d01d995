package app.ui.home;

import android.view.View;

import app.device.AppUtils;
import app.device.UserPlaylist;

public final class HomeSectionClickListener2 implements View.OnClickListener {
    public final HomeFragment2.SectionHolder parent;
    public final UserPlaylist item;

    @Override
    public final void onClick(final View view) {
        HomeFragment2.SectionHolder this_ = this.parent;
        final UserPlaylist item = this.item;
        HomeFragment2 fragment = this_.section.fragment;
        AppUtils.showPlaylistMenu(fragment.Y, view, item);
    }

    public HomeSectionClickListener2(final HomeFragment2.SectionHolder parent, final UserPlaylist item) {
        this.parent = parent;
        this.item = item;
    }
}
