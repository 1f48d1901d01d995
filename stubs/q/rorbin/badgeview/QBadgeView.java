// Stand-in for BadgeView (q.rorbin.badgeview.QBadgeView): draws a number in a coloured circle on a corner of a target view, from a transparent view laid over the screen's content; members as callers name them.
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
    public int a = 0xFFE84E40;
    /** Text colour. */
    public int b = Color.WHITE;
    /** Text size in pixels (applied by f()). */
    public float c;
    /** Corner of the target the badge sits on (Gravity flags). */
    public int h = Gravity.TOP | Gravity.END;
    /** Paint of the number. */
    public final TextPaint y = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /** The view group the badge is laid over, null while not bound. */
    public ViewGroup C;
    /** Centre of the badge as last drawn, set by e(). */
    public PointF s = new PointF();

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View target;
    private int number;

    public QBadgeView(Context context) {
        super(context);
        c = DisplayUtil.dp2px(context, 11f);
        f();
    }

    /** bindTarget: lays the badge over the screen content that holds target. */
    public QBadgeView b(View targetView) {
        if (C != null) {
            C.removeView(this);
        }
        target = targetView;
        View root = targetView.getRootView();
        View content = root.findViewById(android.R.id.content);
        C = content instanceof ViewGroup ? (ViewGroup) content : root instanceof ViewGroup ? (ViewGroup) root : null;
        if (C != null) {
            C.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        targetView.addOnLayoutChangeListener((v, l, t, r, bottom, ol, ot, or, ob) -> invalidate());
        return this;
    }

    /** setBadgeNumber: 0 or less shows nothing. */
    public QBadgeView i(int badgeNumber) {
        number = badgeNumber;
        invalidate();
        return this;
    }

    /** Applies the text size c. */
    public void f() {
        y.setTextSize(c);
        invalidate();
    }

    /** Works out s, the badge's centre, before it is hidden. */
    public void e() {
        float[] centre = centre();
        s.set(centre[0], centre[1]);
    }

    /** Hides the badge that was at centre and takes it off the screen. */
    public void a(PointF centre) {
        number = 0;
        if (C != null) {
            C.removeView(this);
            C = null;
        }
    }

    private float radius() {
        return Math.max(y.measureText(text()), y.getTextSize()) / 2f + DisplayUtil.dp2px(getContext(), 3f);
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
        int horizontal = Gravity.getAbsoluteGravity(h, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = h & Gravity.VERTICAL_GRAVITY_MASK;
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
        backgroundPaint.setColor(a);
        canvas.drawCircle(centre[0], centre[1], r, backgroundPaint);
        y.setColor(b);
        y.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text(), centre[0], centre[1] - (y.descent() + y.ascent()) / 2f, y);
    }
}
