/*
 * Wraps a subclass's content view in a navigation drawer, styles the drawer, fills its header with
 * the app version and its menu, and makes the toolbar's navigation button the only way for the
 * user to open it. onViewCreated puts createContentView's view into the content frame before it
 * calls initView. It reads getToolbar only after initView returns, so subclasses must build their
 * content in createContentView and assign their toolbar during initView. A drawer menu tap closes
 * the drawer and hands the item to a delayed runnable. The back key closes a visible drawer
 * instead of leaving the fragment.
 */
package app.ui.home;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.internal.NavigationMenuView;
import com.google.android.material.navigation.NavigationView;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;

import app.lyric.LyricSettings;

public abstract class BaseMainFragment extends me.yokeyword.fragmentation.SupportFragment {

    public FrameLayout contentFrame;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    /**
     * True while the toolbar shows the dot icon instead of the hamburger; onViewCreated sets it
     * from the stored point_click flag, and the navigation click listener reads it.
     */
    public boolean pointShown = false;

    /**
     * A drawer that is open or still sliding counts as visible, so isDrawerVisible catches both;
     * the drawer is closed with animation and returning true consumes the back press, otherwise
     * the base class handles it.
     */
    @Override
    public boolean onBackPressedSupport() {

        View navView = navigationView;
        final boolean drawerVisible = navView != null && drawerLayout.isDrawerVisible(navView);
        if (drawerVisible) {
            View drawerView = navigationView;
            if (drawerView != null) {
                drawerLayout.closeDrawer(drawerView, true);
            } else {
                throw new IllegalArgumentException(
                        "No drawer view found with gravity " + String.valueOf(
                                Gravity.START));
            }
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout attributes on the root element of the layout are not
        // applied.
        return inflater.inflate(R.layout.layout_drawer_main, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        contentFrame = view.findViewById(R.id.content_frame);
        // Cleared first so the frame holds only the subclass content, which initView can then find
        // through view.
        contentFrame.removeAllViews();
        contentFrame.addView(createContentView());

        drawerLayout = view.findViewById(R.id.drawer_layout);
        drawerLayout.setClipToPadding(false);
        // Locked closed, the drawer cannot be swiped open by the user; openDrawer from the toolbar
        // button below still opens it from code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        navigationView = view.findViewById(R.id.navigation_view);

        boolean isNightMode = App.isNightMode();
        if (isNightMode) {
            navigationView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(App.appContext, R.color.bg_main_night));
        } else {
            navigationView.setBackground(App.appContext.getDrawable(R.drawable.shape_main_bg_day));
        }
        View child = navigationView.getHeaderView(0);
        TextView versionView = child.findViewById(R.id.text_version);
        String versionName;
        // If the package info lookup throws, the version label is left blank rather than breaking
        // the rest of the view setup.
        try {
            versionName = App.appContext.getPackageManager()
                    .getPackageInfo(App.appContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "";
        }
        versionView.setText(versionName);

        if (navigationView != null) {
            // The navigation view's first child is its menu list, whose scroll bar is hidden here.
            ViewGroup menuView = (NavigationMenuView) navigationView.getChildAt(0);
            if (menuView != null) {
                menuView.setVerticalScrollBarEnabled(false);
            }
        }

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(android.view.MenuItem item) {
                // The drawer closes first; the chosen action runs once it is out of the way.
                drawerLayout.closeDrawer(navigationView);
                drawerLayout.postDelayed(new MenuActionRunnable(BaseMainFragment.this, item), 250L);
                // Returning false keeps the tapped item from being shown as selected in the
                // drawer.
                return false;
            }
        });

        // The drawer's rate entry follows LyricSettings.isAnyFeatureEnabled; HomeFragment applies
        // the same rule to its toolbar menu.
        if (LyricSettings.isAnyFeatureEnabled()) {
            navigationView.getMenu().findItem(R.id.menu_rate).setVisible(true);
        } else {
            navigationView.getMenu().findItem(R.id.menu_rate).setVisible(false);
        }
        initView(view,savedInstanceState);

        // Checked only after initView, because subclasses such as HomeFragment assign their
        // toolbar there; with a null toolbar no navigation button is set up.
        if (getToolbar() != null) {
            // point_click defaults to false, so the dot icon shows until the first tap. Example:
            // on a fresh install this shows ic_point with pointShown true; one tap stores true,
            // and every later view starts with the hamburger.
            if (App.musicPreferences.getBoolean("point_click", false)) {
                pointShown = false;
                getToolbar().setNavigationIcon(R.drawable.ic_hamburger);
            } else {
                pointShown = true;
                getToolbar().setNavigationIcon(R.drawable.ic_point);
            }
            getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (pointShown) {
                        // pointShown is not cleared here, so each further tap in this view writes
                        // the same true value again.
                        App.musicPreferences.edit().putBoolean("point_click", true).apply();
                    }
                    getToolbar().setNavigationIcon(R.drawable.ic_hamburger);
                    drawerLayout.openDrawer(Gravity.START);
                }
            });
        }
    }

    /**
     * Must return the toolbar assigned in initView, or null to skip the navigation button setup.
     */
    public abstract Toolbar getToolbar();

    /**
     * Runs from onViewCreated after the content view is in the frame and the drawer is configured,
     * and before the toolbar is read.
     */
    public abstract void initView(View view, Bundle savedInstanceState);

    /**
     * Called once per onViewCreated; the returned view becomes the only child of the content
     * frame.
     */
    public abstract View createContentView();
}
