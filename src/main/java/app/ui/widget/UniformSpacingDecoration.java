/*
 * Puts the same spacing on all four sides of every item, so neighbouring items end up twice the
 * spacing apart.
 */
package app.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

 public class UniformSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;


    public UniformSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // set overwrites whatever the base call left in outRect.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
