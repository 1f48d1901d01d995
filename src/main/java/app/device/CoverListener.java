/*
 * CoverTarget calls onBitmapLoaded with a loaded cover and onBitmapUpdated with its error image.
 */
package app.device;

import android.graphics.Bitmap;

/** Told the player's cover bitmap: the song's own, or the default art when it has none. */
public interface CoverListener {
    void onBitmapLoaded(Bitmap bitmap);

    void onBitmapUpdated(Bitmap bitmap);
}
