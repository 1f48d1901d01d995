/*
 * An overlay that switches between a centered spinner and a centered message, both built in code
 * and added in that order. Each show method makes the overlay visible and picks which child shows,
 * and hide() collapses the whole view. show, showEmptyMessage, showError and hideLoading only
 * forward to the other methods.
 */
package com.selvovio.musicplayer.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A list's state view: a spinner while it loads, a message when it is empty or failed, hidden once it has rows.
 * While it shows it covers the list: the theme's background, and it takes the touches.
 */
public class LoadingEmptyView extends LinearLayout {

    private final ProgressBar spinner;
    private final TextView message;

    public LoadingEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Reads the theme's colorBackground. If the theme lacks it, the default 0 leaves the
        // background transparent. The TypedArray must be recycled after use.
        TypedArray theme = context.obtainStyledAttributes(new int[] {android.R.attr.colorBackground});
        setBackgroundColor(theme.getColor(0, 0));
        theme.recycle();
        // Clickable, so touches stop here instead of reaching the list underneath.
        setClickable(true);
        spinner = new ProgressBar(context);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        addView(spinner);
        addView(message);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        spinner.setVisibility(VISIBLE);
        // The old message text is kept but hidden; showMessage overwrites it.
        message.setVisibility(GONE);
    }

    public void show() {
        showLoading();
    }

    public void showMessage(String text) {
        setVisibility(VISIBLE);
        spinner.setVisibility(GONE);
        message.setVisibility(VISIBLE);
        message.setText(text);
    }

    public void showEmptyMessage(String text) {
        // Empty and error states look the same; only the text differs.
        showMessage(text);
    }

    public void showError(String text) {
        showMessage(text);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void hideLoading() {
        hide();
    }
}
