// Stand-in for EasyFloat (AppFloatManager): one app-wide floating window (TYPE_APPLICATION_OVERLAY), its layout params b, draggable, faded out on close.
package e.n.a.g.b;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

public final class a_2 {

    /** The view in the window: the float's content in a frame that drags the window. */
    public final View a;
    /** The window's layout params. */
    public final WindowManager.LayoutParams b;
    private final WindowManager windowManager;

    a_2(Context context, View content) {
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        b = new WindowManager.LayoutParams();
        b.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        b.format = PixelFormat.RGBA_8888;
        b.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        b.gravity = Gravity.START | Gravity.TOP;
        b.width = WindowManager.LayoutParams.WRAP_CONTENT;
        b.height = WindowManager.LayoutParams.WRAP_CONTENT;
        a = new DragFrame(context, content);
    }

    void show() {
        windowManager.addView(a, b);
    }

    void dismiss() {
        a.animate().alpha(0f).setDuration(150L).withEndAction(() -> {
            if (a.isAttachedToWindow()) {
                windowManager.removeView(a);
            }
        });
    }

    /** Moves the window with a drag that started anywhere on it; taps still reach the content. */
    private final class DragFrame extends FrameLayout {
        private final int touchSlop;
        private float downX;
        private float downY;
        private int startX;
        private int startY;
        private boolean dragging;

        DragFrame(Context context, View content) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            addView(content);
        }

        private boolean track(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = b.x;
                    startY = b.y;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                        dragging = true;
                    }
                    if (dragging) {
                        b.x = startX + (int) dx;
                        b.y = startY + (int) dy;
                        windowManager.updateViewLayout(this, b);
                    }
                    break;
                default:
                    break;
            }
            return dragging;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            return track(event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
                track(event);
            }
            return true;
        }
    }
}
