// Stand-in for PlayPauseView (com.freedom.lauzy.playpauseviewlib.PlayPauseView): a round button drawing pause bars while playing and a play triangle otherwise.
package com.freedom.lauzy.playpauseviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class PlayPauseView extends View {

    /** Whether it shows the playing state. */
    public boolean mIsPlaying;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public PlayPauseView(Context context) {
        this(context, null);
    }

    /**
     * Colours are fixed and attrs is only passed up, while the library reads its colours and
     * spacing from its own XML attributes.
     */
    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(0x33000000);
        iconPaint.setColor(Color.WHITE);
    }

    /** Shows the playing state. */
    public void play() {
        // The icon is redrawn at once in its new state, while the library animates the change
        // between the play and pause shapes.
        mIsPlaying = true;
        invalidate();
    }

    /** Shows the paused state. */
    public void pause() {
        mIsPlaying = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, r, backgroundPaint);
        float s = r * 0.45f;
        iconPaint.setAlpha(isEnabled() ? 255 : 128);
        if (mIsPlaying) {
            float w = s * 0.6f;
            canvas.drawRect(cx - s * 0.8f, cy - s, cx - s * 0.8f + w, cy + s, iconPaint);
            canvas.drawRect(cx + s * 0.8f - w, cy - s, cx + s * 0.8f, cy + s, iconPaint);
        } else {
            path.reset();
            path.moveTo(cx - s * 0.7f, cy - s);
            path.lineTo(cx + s, cy);
            path.lineTo(cx - s * 0.7f, cy + s);
            path.close();
            canvas.drawPath(path, iconPaint);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }
}
