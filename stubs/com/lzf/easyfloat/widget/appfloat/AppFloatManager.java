// Stand-in for EasyFloat (com.lzf.easyfloat.widget.appfloat.AppFloatManager): one app-wide floating window (TYPE_APPLICATION_OVERLAY), draggable, faded out on close.
package com.lzf.easyfloat.widget.appfloat;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

public final class AppFloatManager {

    /** The view in the window: the float's content in a frame that drags the window. */
    public final View frameLayout;
    /** The window's layout params. */
    public final WindowManager.LayoutParams params;
    private final WindowManager windowManager;

    AppFloatManager(Context context, View content) {
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        frameLayout = new DragFrame(context, content);
    }

    void show() {
        windowManager.addView(frameLayout, params);
    }

    void dismiss() {
        // Always a 150 ms fade, whatever exit animation was configured; EasyFloat runs the float's
        // own exit animator before removing the window.
        frameLayout.animate().alpha(0f).setDuration(150L).withEndAction(() -> {
            if (frameLayout.isAttachedToWindow()) {
                windowManager.removeView(frameLayout);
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
                    startX = params.x;
                    startY = params.y;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                        dragging = true;
                    }
                    if (dragging) {
                        params.x = startX + (int) dx;
                        params.y = startY + (int) dy;
                        windowManager.updateViewLayout(this, params);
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
