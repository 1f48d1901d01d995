// Stand-in for audiovisualizer (com.gauravk.audiovisualizer.visualizer.BarVisualizer): draws bars from the waveform an android.media.audiofx.Visualizer captures on an audio session.
package com.gauravk.audiovisualizer.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

public class BarVisualizer extends View {

    /** The capture on the session given to setPlayer, null before it and after release(). */
    protected Visualizer visualizer;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float density = 50f;
    private byte[] waveform;

    public BarVisualizer(Context context) {
        this(context, null);
    }

    public BarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** Number of bars. */
    public void setDensity(float density) {
        this.density = density;
        invalidate();
    }

    /** Starts capturing the audio session; may throw where capturing is not allowed. */
    public void setPlayer(int audioSessionId) {
        visualizer = new Visualizer(audioSessionId);
        visualizer.setEnabled(false);
        // Capture size and rate are fixed here at 256 bytes and 10 captures a second (the rate is
        // in millihertz); the audiovisualizer library uses the largest capture size the device
        // allows and half the maximum capture rate.
        visualizer.setCaptureSize(256);
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer v, byte[] data, int samplingRate) {
                waveform = data;
                postInvalidate();
            }

            @Override
            public void onFftDataCapture(Visualizer v, byte[] fft, int samplingRate) {
            }
        }, 10000, true, false);
        visualizer.setEnabled(true);
    }

    public void release() {
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
        waveform = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        byte[] data = waveform;
        int bars = Math.max(1, (int) density);
        if (data == null || data.length == 0) {
            return;
        }
        float barWidth = (float) getWidth() / bars;
        float gap = barWidth * 0.15f;
        for (int i = 0; i < bars; i++) {
            // 8-bit unsigned samples, 128 is silence
            int amplitude = Math.abs((data[i * data.length / bars] & 0xFF) - 128);
            float top = getHeight() - amplitude / 128f * getHeight();
            canvas.drawRect(i * barWidth + gap, top, (i + 1) * barWidth - gap, getHeight(), paint);
        }
    }
}
