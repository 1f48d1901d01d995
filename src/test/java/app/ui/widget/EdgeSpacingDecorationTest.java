/*
 * Lays out a horizontal RecyclerView of three fixed-size cards in a 1000 by 200 frame with a
 * spacing of 20, then reads each child's bounds including its decoration insets. Measuring and
 * laying out by hand lets the RecyclerView attach its children without a window, so the child
 * count and bounds can be asserted directly.
 */
package app.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovio.musicplayer.utils.WrapContentLinearLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A home row of cards: no outer gap before the first card or after the last, half the spacing between. */
@RunWith(RobolectricTestRunner.class)
public class EdgeSpacingDecorationTest {

    @Test
    public void rowOfCardsHasGapsOnlyBetweenCards() {
        Application app = RuntimeEnvironment.getApplication();
        RecyclerView row = new RecyclerView(app);
        row.setLayoutManager(new WrapContentLinearLayoutManager(app, LinearLayoutManager.HORIZONTAL, false));
        // With 20 as the spacing, each inner edge gets half of it, 10, and the outer edges get
        // none.
        row.addItemDecoration(new EdgeSpacingDecoration(20));
        row.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView card = new TextView(parent.getContext());
                // A fixed 100 by 100 size keeps the expected widths independent of the text each
                // card shows.
                card.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(card) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("card " + position);
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        row.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 1000, 200);

        // All three 100-pixel cards fit in the 1000-pixel width, so every one of them is attached.
        assertEquals(3, row.getChildCount());
        Rect first = new Rect(), middle = new Rect(), last = new Rect();
        row.getDecoratedBoundsWithMargins(row.getChildAt(0), first);
        row.getDecoratedBoundsWithMargins(row.getChildAt(1), middle);
        row.getDecoratedBoundsWithMargins(row.getChildAt(2), last);
        assertEquals(0, first.left);
        // The first card is 100 wide plus 10 on its right, which gives 110. The middle card adds
        // 10 on each side, which gives 120. The last card has 10 on its left only, which gives
        // 110.
        assertEquals(110, first.width());
        assertEquals(120, middle.width());
        assertEquals(110, last.width());
        // The row ends at 110 + 120 + 110 = 340, with no gap after the last card.
        assertEquals(340, last.right);
    }
}
