/*
 * Adds horizontal gaps between neighbouring list items without padding at the outer edges. Each
 * inner side gets half the spacing, so two neighbours together add up to the full gap.
 */
package app.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public EdgeSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        int lastPosition = parent.getAdapter().getItemCount() -1;
        // Example with spacing 16: the first item gets 0 left and 8 right, middle items get 8 on
        // each side, and the last gets 8 left. Integer division turns a spacing of 15 into 7 per
        // side. A lone item takes this branch.
        if (pos == 0) {
            outRect.left = 0;
            outRect.right = spacing / 2;
        } else if (pos == lastPosition) {
            outRect.left = spacing / 2;
            // no right offset after the last item
            outRect.right = 0;
        } else {
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        }
    }
}
