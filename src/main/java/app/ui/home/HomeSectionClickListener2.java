package app.ui.home;

import android.view.View;

import app.device.AppUtils;
import app.device.SearchResult;

public final class HomeSectionClickListener2 implements View.OnClickListener {
    public final HomeFragment2.SectionHolder parent;
    public final SearchResult item;

    @Override
    public final void onClick(final View view) {
        HomeFragment2.SectionHolder this_ = this.parent;
        final SearchResult item = this.item;
        HomeFragment2 fragment = this_.section.fragment;
        AppUtils.showSelectionMenu(fragment._mActivity, view, item);
    }

    public HomeSectionClickListener2(final HomeFragment2.SectionHolder parent, final SearchResult item) {
        this.parent = parent;
        this.item = item;
    }
}
