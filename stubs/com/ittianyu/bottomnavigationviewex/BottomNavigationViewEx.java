// Stand-in for BottomNavigationViewEx (com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx): material's BottomNavigationView plus enableAnimation and setupWithViewPager.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** With false, the selected item's label no longer grows (both labels of each item get the smaller size). */
    public void enableAnimation(boolean enable) {
        // True does nothing here, so an earlier false is not undone; the library restores the
        // label sizes and shift it recorded when it turned them off.
        if (enable) {
            return;
        }
        ViewGroup menuView = (ViewGroup) getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            equalizeLabels(menuView.getChildAt(i));
        }
    }

    private static void equalizeLabels(View item) {
        List<TextView> labels = new ArrayList<>();
        collectLabels(item, labels);
        float size = Float.MAX_VALUE;
        for (TextView label : labels) {
            size = Math.min(size, label.getTextSize());
        }
        for (TextView label : labels) {
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    private static void collectLabels(View view, List<TextView> labels) {
        if (view instanceof TextView) {
            labels.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectLabels(group.getChildAt(i), labels);
            }
        }
    }

    /** Selecting an item shows its page, turning to a page selects its item. */
    public void setupWithViewPager(final ViewPager viewPager, final boolean smoothScroll) {
        // This replaces any item listener set before, and a later call of the same setter drops
        // the pager link; BottomNavigationViewEx keeps both.
        setOnNavigationItemSelectedListener(item -> {
            Menu menu = getMenu();
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i) == item && viewPager.getCurrentItem() != i) {
                    viewPager.setCurrentItem(i, smoothScroll);
                }
            }
            return true;
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position < getMenu().size()) {
                    setSelectedItemId(getMenu().getItem(position).getItemId());
                }
            }
        });
    }
}
