/*
 * Static front end to the Vungle SDK whose placement ids and context live in static fields, so
 * init must run before the other methods can find a placement. loadAd requests an ad once the SDK
 * reports it is initialized and AdSettings.enabled is set. When a native load succeeds with a
 * callback, it builds an MREC native ad, sizes the dialog's containers, and hands the rendered
 * view to the app's listener. Load failures post a NativeAdErrorTask instead. playAd plays the
 * interstitial placement muted, while playAdWithCallback plays defaultPlacement and relays every
 * event to a caller's listener.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.minimusic.musicdialogs.MusicSpeedDialogActivity;
import com.selvovio.musicplayer.App;
import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleNativeAd;
import com.vungle.warren.error.VungleException;

import app.config.AdSettings;
import app.core.NativeAdCallback;
import app.core.NativeAdErrorTask;
import app.core.NativeAdPlayCallback;
import app.StringDecoder;
import app.device.AppUtils;
import promo.cache.LoadCallbacks;

public class VungleManager {
    public static final String TAG = VungleManager.class.getSimpleName();
    /**
     * Read only by playAdWithCallback.
     */
    public static final String defaultPlacement = StringDecoder.decode("");
    /**
     * Set by init and passed to Vungle.init.
     */
    public static Context context;

    /**
     * Empty until init runs, and playAd returns false while it is empty. loadDefaultAd loads this
     * placement.
     */
    public static String placementId = "";
    /**
     * Used by loadNativeAd and createNativeAd, and createNativeAd returns null while it is empty.
     */
    public static String nativePlacementId = "";

    /**
     * Arguments are stored without checks, and the SDK callbacks are empty, so init reports
     * neither success nor failure. loadAd relies on Vungle.isInitialized instead.
     */
    public static void init(Context ctx, String appId, String placement, String nativePlacement) {
        context = ctx;
        placementId = placement;
        nativePlacementId = nativePlacement;
        Vungle.init(appId, context, new InitCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(VungleException throwable) {

            }

            @Override
            public void onAutoCacheAdAvailable(String placementReferenceId) {

            }
        });
    }

    /**
     * Marker type with no methods. Callers must pass a NativeAdCallback or null, because both load
     * callbacks cast it to NativeAdCallback.
     */
    public interface NativeLoadCallback {}

    public static boolean loadNativeAd(NativeLoadCallback callback) {
        return loadAd(nativePlacementId, callback);
    }

    /**
     * Returns true only when the request was handed to Vungle. It returns false when ads are
     * disabled, the SDK is not initialized, the placement is empty, or Vungle.loadAd throws. The
     * try covers only issuing the request, not the callbacks that run later.
     */
    public static boolean loadAd(String placement, NativeLoadCallback callback) {
        if (!AdSettings.enabled) {
            return false;
        }
        try {
            if (Vungle.isInitialized()  && !TextUtils.isEmpty(placement)) {
                Vungle.loadAd(placement, new LoadAdCallback() {
                    @Override
                    public void onAdLoad(String id) {
                        // With a null callback, as from loadDefaultAd, a successful load leads to
                        // nothing further here.
                        if (callback != null) {
                            NativeAdCallback nativeCallback = (NativeAdCallback) callback;
                            App app = nativeCallback.app;
                            // The native ad is built only when the app has a listener that can
                            // receive its view.
                            if (app.nativeAdListener != null) {
                                // Kept on the app before rendering. createNativeAd returns null
                                // when nativePlacementId is empty or the SDK call throws, and the
                                // null check below covers that case.
                                app.vungleNativeAd = createNativeAd(new NativeAdPlayCallback(nativeCallback));
                                VungleNativeAd nativeAd = nativeCallback.app.vungleNativeAd;
                                if (nativeAd != null) {
                                    View view = nativeAd.renderNativeView();
                                    if (view != null) {
                                        LoadCallbacks.LoadSuccessListener listener = nativeCallback.app.nativeAdListener;
                                        // Resize the dialog's ad containers to the 300x250 MREC size
                                        int width = AppUtils.dpToPx(300.0F);
                                        int height = AppUtils.dpToPx(250.0F);
                                        // The listener must be a MusicSpeedDialogActivity. The
                                        // cast sits outside the inner try, so a failed cast
                                        // escapes onAdLoad.
                                        MusicSpeedDialogActivity activity = (MusicSpeedDialogActivity) listener;
                                        // Resizing is skipped for a finishing activity, but the
                                        // view is still delivered below.
                                        if (!activity.isFinishing()) {
                                            try {
                                                ViewGroup container = activity.adContainer;
                                                if (container != null) {
                                                    // The existing layout params are changed in place.
                                                    // If a view has no params, the resulting exception
                                                    // is caught below, and the frame is then left
                                                    // unsized.
                                                    container.getLayoutParams().width = width;
                                                    activity.adContainer.getLayoutParams().height = height;
                                                }
                                                FrameLayout frame = activity.adFrame;
                                                if (frame != null) {
                                                    frame.getLayoutParams().width = width;
                                                    activity.adFrame.getLayoutParams().height = height;
                                                }
                                            } catch (Throwable e) {
                                                e.getMessage();
                                            }
                                        }
                                        nativeCallback.app.nativeAdListener.onLoadSuccess(view);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String id, VungleException exception) {
                        // Native ad load failed
                        if (callback != null) {
                            NativeAdCallback nativeCallback = (NativeAdCallback) callback;
                            // The error task is posted through AdViewHolder.post rather than run
                            // inside this SDK callback.
                            AdViewHolder.post(new NativeAdErrorTask(nativeCallback));
                        }
                    }
                });
                // True means only that the load was requested, and the outcome arrives later in
                // the callbacks above.
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true only when Vungle reports a playable ad for placementId and playAd does not
     * throw. It returns false when the id is empty, ads are disabled, or no ad is ready, for
     * example when loadDefaultAd has not completed.
     */
    public static boolean playAd() {
        if (TextUtils.isEmpty(placementId)) {
            return false;
        }
        try {
            if (!AdSettings.enabled) {
                return false;
            }
            if (Vungle.canPlayAd(placementId)) {
                StringDecoder.decode("");
                final AdConfig adConfig = new AdConfig();
                adConfig.setMuted(true);
                // Every playback callback is empty, so the caller learns nothing beyond the return
                // value.
                Vungle.playAd(placementId, adConfig, new PlayAdCallback() {
                    @Override
                    public void onAdStart(final String placementReferenceId) {

                    }

                    @Override
                    public void onAdEnd(final String placementReferenceId, final boolean wasSuccessfulView, final boolean wasCallToActionClicked) {

                    }

                    @Override
                    public void onError(final String placementReferenceId, final VungleException throwable) {

                    }

                    @Override
                    public void onAdEnd(final String placementReferenceId) {

                    }

                    @Override
                    public void onAdClick(final String placementReferenceId) {

                    }

                    @Override
                    public void onAdRewarded(final String placementReferenceId) {

                    }

                    @Override
                    public void onAdLeftApplication(final String placementReferenceId) {

                    }
                });
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds a muted MREC native ad for nativePlacementId and routes its playback events to
     * callback. It returns null when the id is empty or the SDK throws, so callers must check the
     * result.
     */
    public static VungleNativeAd createNativeAd(PlayAdCallback callback) {
        if (TextUtils.isEmpty(nativePlacementId)) {
            return null;
        }
        try {
            final AdConfig adConfig = new AdConfig();
            adConfig.setAdSize(AdConfig.AdSize.VUNGLE_MREC);
            adConfig.setMuted(true);
            return Vungle.getNativeAd(nativePlacementId, adConfig, callback);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * Loads the interstitial placement with no callback and discards the result. A successful load
     * can later be shown through playAd.
     */
    public static void loadDefaultAd() {
        loadAd(placementId, null);
    }

    /**
     * Plays defaultPlacement with a null AdConfig and reads no AdSettings flag. Like playAd, it
     * returns true only when Vungle reports a playable ad and playAd does not throw.
     */
    public static boolean playAdWithCallback(final PlayAdCallback listener) {
        try {
            if (Vungle.canPlayAd(defaultPlacement)) {
                // Each override passes its arguments unchanged to listener. A null listener is
                // allowed, and events are then dropped.
                Vungle.playAd(defaultPlacement, null, new PlayAdCallback() {
                    @Override
                    public void onAdStart(final String placementReferenceId) {
                        if (listener != null) {
                            listener.onAdStart(placementReferenceId);
                        }
                    }

                    @Override
                    public void onAdEnd(final String placementReferenceId, final boolean wasSuccessfulView, final boolean wasCallToActionClicked) {
                        if (listener != null) {
                            listener.onAdEnd(placementReferenceId, wasSuccessfulView, wasCallToActionClicked);
                        }
                    }

                    @Override
                    public void onError(final String placementReferenceId, final VungleException throwable) {
                        if (listener != null) {
                            listener.onError(placementReferenceId, throwable);
                        }
                    }

                    @Override
                    public void onAdEnd(final String placementReferenceId) {
                        if (listener != null) {
                            listener.onAdEnd(placementReferenceId);
                        }
                    }

                    @Override
                    public void onAdClick(final String placementReferenceId) {
                        if (listener != null) {
                            listener.onAdClick(placementReferenceId);
                        }
                    }

                    @Override
                    public void onAdRewarded(final String placementReferenceId) {
                        if (listener != null) {
                            listener.onAdRewarded(placementReferenceId);
                        }
                    }

                    @Override
                    public void onAdLeftApplication(final String placementReferenceId) {
                        if (listener != null) {
                            listener.onAdLeftApplication(placementReferenceId);
                        }
                    }
                });
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

}
