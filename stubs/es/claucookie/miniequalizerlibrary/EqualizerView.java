// Stand-in for MiniEqualizer (es.claucookie.miniequalizerlibrary.EqualizerView): three bars that bounce while a song plays.
package es.claucookie.miniequalizerlibrary;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

public class EqualizerView extends LinearLayout {

    /** Whether the bars are animating. */
    public boolean animating;

    private final View[] bars = new View[3];
    private final ObjectAnimator[] animators = new ObjectAnimator[3];

    public EqualizerView(Context context) {
        this(context, null);
    }

    /**
     * Unlike the library, which reads colour and animation length from XML attributes, the stub
     * uses the theme accent colour (grey when unset) and fixed cycles of 900, 1050 and 1200 ms.
     */
    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedValue accent = new TypedValue();
        int colour = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)
                ? accent.data : 0xFF888888;
        int gap = (int) (2 * getResources().getDisplayMetrics().density);
        float[][] heights = {{0.3f, 1f, 0.5f, 0.8f}, {0.8f, 0.2f, 1f, 0.4f}, {0.5f, 0.9f, 0.3f, 0.7f}};
        for (int i = 0; i < bars.length; i++) {
            View bar = new View(context);
            bar.setBackgroundColor(colour);
            bar.setScaleY(heights[i][0]);
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            params.setMargins(gap, 0, gap, 0);
            addView(bar, params);
            bars[i] = bar;
            ObjectAnimator animator = ObjectAnimator.ofFloat(bar, "scaleY", heights[i]);
            animator.setDuration(900L + 150L * i);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animators[i] = animator;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // bars grow from the bottom
        for (View bar : bars) {
            bar.setPivotY(h);
        }
    }

    public void animateBars() {
        if (animating) {
            return;
        }
        animating = true;
        for (ObjectAnimator animator : animators) {
            animator.start();
        }
    }

    /** The bars stay still at a low height. */
    public void stopBars() {
        animating = false;
        for (int i = 0; i < bars.length; i++) {
            animators[i].cancel();
            bars[i].setScaleY(0.3f);
        }
    }
}
