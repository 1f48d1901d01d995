/*
 * Receives Glide's result for a cover and forwards a bitmap to the CoverListener either way. As
 * long as an error image is set, the player always gets something to draw.
 */
package app.device;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/** Glide target of a cover address: the loaded bitmap, or the error image drawn as one, goes to the listener. */
public class CoverTarget extends CustomTarget<Bitmap> {
    private final CoverListener listener;

    public CoverTarget(CoverListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        listener.onBitmapLoaded(resource);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (errorDrawable != null) {
            // Drawn at the drawable's intrinsic size; a drawable with no size (-1) gets 1 pixel
            // per side so createBitmap has a valid size. A failure with no error drawable tells
            // the listener nothing.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, errorDrawable.getIntrinsicWidth()),
                    Math.max(1, errorDrawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            errorDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            errorDrawable.draw(new Canvas(bitmap));
            listener.onBitmapUpdated(bitmap);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
