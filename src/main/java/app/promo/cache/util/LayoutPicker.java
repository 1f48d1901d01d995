/*
 * Always returns the same drawable resource id and takes no input.
 */
package app.promo.cache.util;

import com.selvovio.musicplayer.R;

/** The icon of the promo button in the home toolbar. */
public class LayoutPicker {

    /** The app has one promo icon. */
    public static int pick() {
        return R.drawable.ic_gift;
    }
}
