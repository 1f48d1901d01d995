package app.ui.home;

import android.view.View;

import app.device.AppUtils;
import app.device.SearchResult;
import lib.fragment.BaseFragment;

public final class HomeSectionClickListener2 implements View.OnClickListener {
    public final HomeFragment.SectionHolder parent;
    public final SearchResult item;

    @Override
    public final void onClick(final View view) {
        HomeFragment.SectionHolder this_ = this.parent;
        final SearchResult item = this.item;
        BaseFragment fragment = this_.section.fragment;
        AppUtils.showSelectionMenu(fragment.activity, view, item);
    }

    public HomeSectionClickListener2(final HomeFragment.SectionHolder parent, final SearchResult item) {
        this.parent = parent;
        this.item = item;
    }
}
