/*
 * Extends the library's BarVisualizer to keep the audio session id passed to setPlayer and to
 * expose the inherited visualizer field. releaseCapture releases through the base class and resets
 * the stored id to 0.
 */
package com.selvovio.musicplayer.ui.widget;

import android.content.Context;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;

import com.gauravk.audiovisualizer.visualizer.BarVisualizer;

/**
 * The player screen's bar visualizer: remembers the audio session it shows, gives access to the
 * capture and releaseCapture() releases it.
 */
public class MyBarVisualizer extends BarVisualizer {

    private int audioSessionId;

    public MyBarVisualizer(Context context) {
        super(context);
    }

    public MyBarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPlayer(int audioSessionId) {
        super.setPlayer(audioSessionId);
        // Stored after super.setPlayer, so if the base call throws, the old id stays.
        this.audioSessionId = audioSessionId;
    }

    public int getAudioSessionId() {
        return audioSessionId;
    }

    public Visualizer getVisualizer() {
        return visualizer;
    }

    /** Releases the capture; the next session is set up anew. */
    public void releaseCapture() {
        release();
        // Reset to 0, so a getAudioSessionId result of 0 means no session is attached.
        audioSessionId = 0;
    }
}
