/*
 * Linear layout manager, vertical by default, whose smooth scrolls end with the target item at the
 * start of the list and move at a fixed slower speed, with predictive item animations turned off.
 */
package com.selvovio.musicplayer.utils;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class CustomLayoutManager extends LinearLayoutManager {
    /**
     * Kept so smoothScrollToPosition can build its LinearSmoothScroller.
     */
    public Context context;
    public CustomLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // With false, RecyclerView runs simple item animations without the predictive pre-layout
        // pass.
        return false;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(context) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return CustomLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            public int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // This is 50 ms per inch, twice the library's default of 25. At 160 dpi that is
                // 0.3125 ms per pixel, so a 1000 px scroll takes about 313 ms.
                return 50f / displayMetrics.densityDpi;
            }
        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
