/*
 * Runs as an AsyncTask. doInBackground scales the source bitmap (held since construction) down and
 * back up off the UI thread. onPostExecute then sets the result on the ImageView if the view is
 * still alive.
 */
package app.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/** Blurs the cover for the player's background: shrunk by the radius, then stretched back with filtering. */
public class BlurTask extends AsyncTask<Drawable, Void, Bitmap> {
    private final int radius;
    private final Bitmap source;
    /**
     * Weak so that a pending task does not keep a closed screen's view alive.
     */
    private final WeakReference<ImageView> target;

    public BlurTask(Context context, int radius, Bitmap source, ImageView target) {
        this.radius = radius;
        this.source = source;
        this.target = new WeakReference<>(target);
    }

    @Override
    protected Bitmap doInBackground(Drawable... drawables) {
        // radius must be at least 1. For example, 400x300 at radius 8 shrinks to 50x37 and is
        // stretched back to 400x300; max(1, ...) keeps a tiny source from scaling to zero.
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / radius),
                Math.max(1, source.getHeight() / radius), true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }

    @Override
    protected void onPostExecute(Bitmap blurred) {
        ImageView view = target.get();
        if (view != null) {
            view.setImageBitmap(blurred);
        }
    }
}
