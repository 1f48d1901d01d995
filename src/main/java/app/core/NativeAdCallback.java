/*
 * Carries the App so the play and error callbacks built from it can reach app.nativeAdListener.
 */
package app.core;

import com.selvovio.musicplayer.App;

import app.ads.VungleManager;

/** Asks VungleManager for a native (MREC) ad on behalf of the app; the ad view goes to app.nativeAdListener. */
public class NativeAdCallback implements VungleManager.NativeLoadCallback {
    public final App app;

    public NativeAdCallback(App app) {
        this.app = app;
    }
}
