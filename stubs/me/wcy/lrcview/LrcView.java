// Stand-in for LrcView (me.wcy.lrcview.LrcView): parses LRC text ("[mm:ss.xx]line"), draws the line at the play time centred and highlighted with its neighbours around it, or the label while it has no lyric.
package me.wcy.lrcview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The view ignores touches and draws no timeline or play button, unlike the library's LrcView,
 * which lets the user drag the lyric and tap to play from a line.
 */
public class LrcView extends View {

    /** Play-click listener; the caller's has nothing to implement. */
    public interface OnPlayClickListener {
    }

    /** The play-click listener. */
    public OnPlayClickListener mOnPlayClickListener;

    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?]");

    private static final class Line implements Comparable<Line> {
        final long time;
        String text;
        StaticLayout layout;

        Line(long time, String text) {
            this.time = time;
            this.text = text;
        }

        @Override
        public int compareTo(Line other) {
            return Long.compare(time, other.time);
        }
    }

    private final List<Line> lines = new ArrayList<>();
    /** Shared by the lines' layouts; its colour is set for each line drawn. */
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final int normalColor = 0x99FFFFFF;
    private final int currentColor = Color.WHITE;
    private final float lineSpacing;
    private String label = "";
    private int current;

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(15 * density);
        lineSpacing = 12 * density;
    }

    /** Runs r now on the main thread, else posts it there. */
    public void runOnUi(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            post(r);
        }
    }

    /** The text shown while there is no lyric. */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /** Shows the lyric mainLrc; lines of secondLrc (a translation, may be null) with the same time go under them. */
    public void loadLrc(String mainLrc, String secondLrc) {
        lines.clear();
        lines.addAll(parse(mainLrc));
        for (Line second : parse(secondLrc)) {
            for (Line line : lines) {
                if (line.time == second.time) {
                    line.text = line.text + "\n" + second.text;
                    break;
                }
            }
        }
        current = 0;
        buildLayouts();
        invalidate();
    }

    /** Moves the highlight to the line sung at time (ms). */
    public void updateTime(long time) {
        // The highlight jumps to the new line and the view redraws at once, whereas the library's
        // view animates the scroll to that line.
        int line = 0;
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).time <= time) {
                line = i;
            } else {
                break;
            }
        }
        if (line != current) {
            current = line;
            invalidate();
        }
    }

    private static List<Line> parse(String lrc) {
        List<Line> result = new ArrayList<>();
        if (TextUtils.isEmpty(lrc)) {
            return result;
        }
        for (String raw : lrc.split("\\r?\\n")) {
            Matcher matcher = TIME_TAG.matcher(raw);
            List<Long> times = new ArrayList<>();
            int end = 0;
            while (matcher.find() && matcher.start() == end) {
                long millis = Long.parseLong(matcher.group(1)) * 60_000L + Long.parseLong(matcher.group(2)) * 1000L;
                String fraction = matcher.group(3);
                if (fraction != null) {
                    millis += (long) (Long.parseLong(fraction) * Math.pow(10, 3 - fraction.length()));
                }
                times.add(millis);
                end = matcher.end();
            }
            String text = raw.substring(end).trim();
            if (text.isEmpty()) {
                continue;
            }
            for (long time : times) {
                result.add(new Line(time, text));
            }
        }
        Collections.sort(result);
        return result;
    }

    private void buildLayouts() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        for (Line line : lines) {
            line.layout = width > 0 ? new StaticLayout(line.text, paint, width,
                    Layout.Alignment.ALIGN_CENTER, 1f, 0f, false) : null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildLayouts();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centreY = getHeight() / 2f;
        if (lines.isEmpty() || lines.get(0).layout == null) {
            if (!TextUtils.isEmpty(label)) {
                paint.setColor(currentColor);
                paint.setFakeBoldText(false);
                StaticLayout layout = new StaticLayout(label, paint, Math.max(1, getWidth()),
                        Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
                canvas.save();
                canvas.translate(0, centreY - layout.getHeight() / 2f);
                layout.draw(canvas);
                canvas.restore();
            }
            return;
        }
        // the current line is centred; the others follow above and below it as long as they fit
        float top = centreY - lines.get(current).layout.getHeight() / 2f;
        for (int i = current; i < lines.size() && top < getHeight(); i++) {
            top = drawLine(canvas, i, top) + lineSpacing;
        }
        float bottom = centreY - lines.get(current).layout.getHeight() / 2f - lineSpacing;
        for (int i = current - 1; i >= 0 && bottom > 0; i--) {
            StaticLayout layout = lines.get(i).layout;
            drawLine(canvas, i, bottom - layout.getHeight());
            bottom -= layout.getHeight() + lineSpacing;
        }
    }

    /** Draws line i from top; returns its bottom. */
    private float drawLine(Canvas canvas, int i, float top) {
        StaticLayout layout = lines.get(i).layout;
        paint.setColor(i == current ? currentColor : normalColor);
        paint.setFakeBoldText(i == current);
        canvas.save();
        canvas.translate(getPaddingLeft(), top);
        layout.draw(canvas);
        canvas.restore();
        return top + layout.getHeight();
    }
}
