/*
 * A plain ProgressBar subclass with only the XML constructor, so layouts can declare it under its
 * own class name.
 */
package com.selvovio.musicplayer.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The spinner over the player's play button while a song loads. */
public class MusicLoadedProgress extends ProgressBar {
    public MusicLoadedProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
