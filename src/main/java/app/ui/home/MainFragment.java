/*
 * Hosts the main screen: a view pager of three pages driven by a bottom navigation bar, plus a
 * badge on the third tab. The badge counts DownloadsChangedEvent deliveries through the shared
 * downloadCount. The fragment registers on the EventBus in onViewCreated and unregisters in
 * onDestroyView, so events arrive only while its view exists. Selecting the third page resets the
 * count and hides the badge through updateBadge.
 */
package app.ui.home;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.lzx.starrysky.utils.StarrySkyConstant;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

import app.lyric.LyricSettings;
import app.player.DownloadsChangedEvent;
import app.ui.songlist.SearchFragment;
import task.ThreadUtils;

public class MainFragment extends me.yokeyword.fragmentation.SupportFragment {

    /**
     * Null means no badge view is active; updateBadge builds one when needed and sets this back to
     * null after hiding it.
     */
    public q.rorbin.badgeview.Badge badge;

    public ViewPager viewPager;
    public BottomNavigationViewEx navigationView;

    /**
     * This is static, so the count is shared by all instances and survives view recreation. It
     * goes up by one per event and drops to 0 when page index 2 is selected.
     */
    public static int downloadCount;

    /**
     * Has three cases. An existing badge with a positive count shows the new number; an existing
     * badge with a count of zero or less is hidden and dropped; with no badge and a non-null
     * target, a new one is built.
     */
    public static void updateBadge(MainFragment owner, int count, View target) {
        try {
            q.rorbin.badgeview.Badge currentBadge = owner.badge;
            PorterDuffXfermode xfermode = null;
            if (currentBadge != null) {
                if (count > 0) {
                    ((QBadgeView) currentBadge).setBadgeNumber(count);
                } else {
                    QBadgeView badgeView = (QBadgeView) currentBadge;
                    // When mActivityRoot is set the badge hides with an animation; otherwise its
                    // number is just set to 0. Either way the reference is cleared, so the next
                    // positive count builds a fresh badge.
                    if (badgeView.mActivityRoot != null) {
                        badgeView.initRowBadgeCenter();
                        badgeView.animateHide(badgeView.mRowBadgeCenter);
                    } else {
                        badgeView.setBadgeNumber(0);
                    }
                    owner.badge = null;
                }
            } else if (target != null) {
                // The new badge gets 12 dp text, top-end gravity and colors from badge_bg and
                // tabText, with invalidate after each change.
                QBadgeView badgeView = new QBadgeView(owner.getContext());
                badgeView.bindTarget(target);
                owner.badge = badgeView;
                badgeView.mBadgeTextSize = q.rorbin.badgeview.DisplayUtil.dp2px(badgeView.getContext(), 12.0F);
                badgeView.measureText();
                badgeView.invalidate();
                badgeView.mBadgeGravity = Gravity.TOP | Gravity.END;
                badgeView.invalidate();
                int badgeBackgroundColor = androidx.core.content.ContextCompat.getColor(App.appContext, R.color.badge_bg);
                badgeView.mColorBackground = badgeBackgroundColor;
                TextPaint paint;
                // A resolved background color of 0 gives the text paint a null xfermode, and any
                // other color gives it SRC_IN.
                if (badgeBackgroundColor == 0) {
                    paint = badgeView.mBadgeTextPaint;
                } else {
                    paint = badgeView.mBadgeTextPaint;
                    xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
                }
                paint.setXfermode(xfermode);
                badgeView.invalidate();
                int badgeTextColor = androidx.core.content.ContextCompat.getColor(App.appContext, R.color.tabText);
                badgeView.mColorBadgeText = badgeTextColor;
                badgeView.invalidate();
                badgeView.setBadgeNumber(count);
            }
        } catch (Throwable e) {
            // Every Throwable is caught here, so a badge failure never reaches the caller, though
            // the badge may be left half set up.
            e.getMessage();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_main, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registration is paired with unregister in onDestroyView, so events arrive only while the
        // view exists.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        _mActivity.setSupportActionBar(toolbar);

        viewPager = view.findViewById(R.id.viewPager);
        viewPager.setAdapter(new MainPagerAdapter(getChildFragmentManager(), 0));
        // The offscreen limit equals the page count (three), so every page stays alive while the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(viewPager.getAdapter().getCount());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Index 2 is the third page, LibraryFragment in MainPagerAdapter's order. The
                // badge target, here and in updateDownload, is child 2 of the navigation view's
                // first child.
                if (position == 2 && downloadCount > 0) {
                    downloadCount = 0;
                    updateBadge(MainFragment.this, 0,
                            ((ViewGroup) navigationView.getChildAt(0))
                                    .getChildAt(2));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        navigationView = view.findViewById(R.id.layout_bottom_navigation);
        navigationView.enableAnimation(false);
        // Each navigation setting has its own try block, so one that throws does not skip the
        // rest.
        try {
            navigationView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        } catch (Exception ignored) {
        }
        try {
            navigationView.setItemHorizontalTranslationEnabled(false);
        } catch (Exception ignored) {
        }
        try {
            navigationView.setupWithViewPager(viewPager, false);
        } catch (Exception ignored) {
        }

        // About 500 ms after the view is created, if a LyricSettings feature is on, StarrySky's
        // cacheSwitch property is set to true.
        ThreadUtils.runOnUiThreadDelayed(this, new Runnable() {
            @Override
            public void run() {
                if (LyricSettings.isAnyFeatureEnabled()) {
                    StarrySkyConstant config = StarrySkyConstant.INSTANCE;
                    StarrySkyConstant.cacheSwitch.setValue(config, StarrySkyConstant.properties[0], Boolean.TRUE);
                }
            }
        }, 500L);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDownload(DownloadsChangedEvent event) {
        // Subscribed on the main thread, this counts first and then posts the badge update; the
        // navigationView null check covers a view that is not yet set up.
        downloadCount++;
        ThreadUtils.runOnUiThread(this, new Runnable() {
            @Override
            public void run() {
                try {
                    if (navigationView != null) {
                        updateBadge(MainFragment.this, downloadCount,
                                ((ViewGroup) navigationView.getChildAt(0)).getChildAt(2));
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    public class MainPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        public ArrayList<Fragment> fragments = new ArrayList<>();

        public MainPagerAdapter(androidx.fragment.app.FragmentManager fm, int behavior) {
            super(fm, behavior);
            // The first page depends on LyricSettings, and the order is fixed: that page, then
            // search, then library.
            if (LyricSettings.isAnyFeatureEnabled()) {
                fragments.add(new HomeDataFragment());
            } else {
                fragments.add(new HomeFragment());
            }
            fragments.add(new SearchFragment());
            fragments.add(new LibraryFragment());
        }

        @Override
        public Fragment getItem(int position) {
            // This returns the instances built in the constructor, so each position always maps to
            // the same fragment object.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
