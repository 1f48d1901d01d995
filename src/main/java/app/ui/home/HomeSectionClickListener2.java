package app.ui.home;

import android.view.View;

import app.device.AppUtils;
import app.device.SearchResult;

public final class HomeSectionClickListener2 implements View.OnClickListener {
    public final LibraryFragment.SectionHolder parent;
    public final SearchResult item;

    @Override
    public final void onClick(final View view) {
        LibraryFragment fragment = parent.section.fragment;
        AppUtils.showSelectionMenu(fragment.Y, view, item);
    }

    public HomeSectionClickListener2(final LibraryFragment.SectionHolder parent, final SearchResult item) {
        this.parent = parent;
        this.item = item;
    }
}
