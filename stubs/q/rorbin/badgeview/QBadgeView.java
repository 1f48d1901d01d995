// Stand-in for BadgeView (q.rorbin.badgeview.QBadgeView): draws a number in a coloured circle on a corner of a target view, from a transparent view laid over the screen's content.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.text.TextPaint;

public class QBadgeView extends View implements Badge {

    /** Background colour. */
    public int mColorBackground = 0xFFE84E40;
    /** Text colour. */
    public int mColorBadgeText = Color.WHITE;
    /** Text size in pixels (applied by measureText()). */
    public float mBadgeTextSize;
    /** Corner of the target the badge sits on (Gravity flags). */
    public int mBadgeGravity = Gravity.TOP | Gravity.END;
    /** Paint of the number. */
    public final TextPaint mBadgeTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /** The view group the badge is laid over, null while not bound. */
    public ViewGroup mActivityRoot;
    /** Centre of the badge as last drawn, set by initRowBadgeCenter(). */
    public PointF mRowBadgeCenter = new PointF();

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View target;
    private int number;

    public QBadgeView(Context context) {
        super(context);
        mBadgeTextSize = DisplayUtil.dp2px(context, 11f);
        measureText();
    }

    /** Lays the badge over the screen content that holds target. */
    public QBadgeView bindTarget(View targetView) {
        // This stub lays the badge over the content view of the target's window, unlike BadgeView,
        // which moves the target into a new container in its parent that holds both the target and
        // the badge.
        if (mActivityRoot != null) {
            mActivityRoot.removeView(this);
        }
        target = targetView;
        View root = targetView.getRootView();
        View content = root.findViewById(android.R.id.content);
        mActivityRoot = content instanceof ViewGroup ? (ViewGroup) content : root instanceof ViewGroup ? (ViewGroup) root : null;
        if (mActivityRoot != null) {
            mActivityRoot.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        targetView.addOnLayoutChangeListener((v, l, t, r, bottom, ol, ot, or, ob) -> invalidate());
        return this;
    }

    /** A number of 0 or less shows nothing. */
    public QBadgeView setBadgeNumber(int badgeNumber) {
        number = badgeNumber;
        invalidate();
        return this;
    }

    /** Applies the text size mBadgeTextSize. */
    public void measureText() {
        mBadgeTextPaint.setTextSize(mBadgeTextSize);
        invalidate();
    }

    /** Works out mRowBadgeCenter, the badge's centre, before it is hidden. */
    public void initRowBadgeCenter() {
        float[] centre = centre();
        mRowBadgeCenter.set(centre[0], centre[1]);
    }

    /** Hides the badge that was at centre and takes it off the screen. */
    public void animateHide(PointF centre) {
        // This stub ignores centre and takes the badge off the screen at once, unlike BadgeView,
        // which plays a hide animation from centre first.
        number = 0;
        if (mActivityRoot != null) {
            mActivityRoot.removeView(this);
            mActivityRoot = null;
        }
    }

    private float radius() {
        return Math.max(mBadgeTextPaint.measureText(text()), mBadgeTextPaint.getTextSize()) / 2f + DisplayUtil.dp2px(getContext(), 3f);
    }

    private String text() {
        return number > 99 ? "99+" : String.valueOf(number);
    }

    /** Badge centre in this view's coordinates. */
    private float[] centre() {
        int[] targetAt = new int[2];
        int[] selfAt = new int[2];
        target.getLocationInWindow(targetAt);
        getLocationInWindow(selfAt);
        float left = targetAt[0] - selfAt[0];
        float top = targetAt[1] - selfAt[1];
        float r = radius();
        int horizontal = Gravity.getAbsoluteGravity(mBadgeGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = mBadgeGravity & Gravity.VERTICAL_GRAVITY_MASK;
        float x = horizontal == Gravity.LEFT ? left + r
                : horizontal == Gravity.RIGHT ? left + target.getWidth() - r : left + target.getWidth() / 2f;
        float yPos = vertical == Gravity.TOP ? top + r
                : vertical == Gravity.BOTTOM ? top + target.getHeight() - r : top + target.getHeight() / 2f;
        return new float[]{x, yPos};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (number <= 0 || target == null || !target.isAttachedToWindow() || target.getVisibility() != VISIBLE) {
            return;
        }
        float[] centre = centre();
        float r = radius();
        backgroundPaint.setColor(mColorBackground);
        canvas.drawCircle(centre[0], centre[1], r, backgroundPaint);
        mBadgeTextPaint.setColor(mColorBadgeText);
        mBadgeTextPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text(), centre[0], centre[1] - (mBadgeTextPaint.descent() + mBadgeTextPaint.ascent()) / 2f, mBadgeTextPaint);
    }
}
