/*
 * A custom-drawn play/pause button. play() and pause() set playing, which onDraw reads to draw
 * either two bars or a triangle. They also start animators that move progress toward 1 or 0 and
 * keep a rotation running while playing. The animators' listeners write progress and the angle
 * fields, and drawTurn draws an arc from them. Both animators are cancelled on detach.
 */
package com.selvovio.musicplayer.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.ui.widget.ProgressAnimUpdater;
import app.ui.widget.RotationUpdater;

/** A round play/pause button: pause bars while playing, a play triangle otherwise. */
public class PlayPauseView extends View {
    /**
     * Read by onDraw, and by MiniMusicView to skip redundant play() and pause() calls.
     */
    public boolean playing;

    /**
     * Shared by every shape in onDraw; drawTurn switches it to a stroke style and back.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void play() {
        playing = true;
        animateTo(1f);
    }

    public void pause() {
        playing = false;
        animateTo(0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The icon's half-size is 45% of the radius. Example: a 100x100 view gives cx = cy = 50
        // and s = 22.5. The pause bars then span x 32 to 44.4 and 55.6 to 68, y 27.5 to 72.5, and
        // the triangle runs from x 34.25 to 72.5.
        float s = Math.min(cx, cy) * 0.45f;
        // Draws a translucent white disc behind the icon, with a radius of half the view's smaller
        // side.
        paint.setColor(0x55FFFFFF);
        canvas.drawCircle(cx, cy, Math.min(cx, cy), paint);
        paint.setColor(Color.WHITE);
        // The icon swaps as soon as the flag changes; only the ring is animated.
        if (playing) {
            canvas.drawRect(cx - s * 0.8f, cy - s, cx - s * 0.25f, cy + s, paint);
            canvas.drawRect(cx + s * 0.25f, cy - s, cx + s * 0.8f, cy + s, paint);
        } else {
            path.reset();
            path.moveTo(cx - s * 0.7f, cy - s);
            path.lineTo(cx + s, cy);
            path.lineTo(cx - s * 0.7f, cy + s);
            path.close();
            canvas.drawPath(path, paint);
        }
        drawTurn(canvas, cx, cy);
    }

    // The turn of the playing state (ProgressAnimUpdater, RotationUpdater)
    /** How far the view has turned into the playing state, 0 to 1. */
    public float progress;
    /** The turning animation's angle; past 90 degrees each frame turns rotationAngle on. */
    public float animatedAngle;
    /**
     * Start angle, in degrees, of the arc drawn in drawTurn.
     */
    public float rotationAngle;

    /**
     * Created without values; animateTo sets them before each start().
     */
    private final ValueAnimator progressAnimator = new ValueAnimator();
    /**
     * Runs 0 to 180 over 2 s and repeats until pause() or detach cancels it.
     */
    private final ValueAnimator rotationAnimator = ValueAnimator.ofFloat(0f, 180f);

    {
        progressAnimator.setDuration(200);
        progressAnimator.addUpdateListener(new ProgressAnimUpdater(this));
        rotationAnimator.setDuration(2000);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.addUpdateListener(new RotationUpdater(this));
    }

    private void animateTo(float target) {
        // Starts from the current progress, so a pause during the 200 ms rise reverses from where
        // it is instead of jumping.
        progressAnimator.setFloatValues(progress, target);
        progressAnimator.start();
        if (target > 0f) {
            rotationAnimator.start();
        } else {
            rotationAnimator.cancel();
        }
        // Redraws now, because the flag has already changed the icon before the first animation
        // frame.
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach the animators stay stopped, and the ring does not turn again until play()
        // is called.
        progressAnimator.cancel();
        rotationAnimator.cancel();
    }

    /** A quarter ring that grows with progress and turns with rotationAngle. */
    private void drawTurn(Canvas canvas, float cx, float cy) {
        // The radius is 2 px inside the disc, so the 3 px stroke, centred on r, stays inside the
        // view. Example: progress 0.5 sweeps 45 degrees.
        float r = Math.min(cx, cy) - 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
        canvas.drawArc(cx - r, cy - r, cx + r, cy + r, rotationAngle, 90f * progress, false, paint);
        // Back to FILL, so the next onDraw draws a filled disc again.
        paint.setStyle(Paint.Style.FILL);
    }
}
