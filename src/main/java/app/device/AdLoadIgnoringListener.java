/*
 * A Unity load listener whose loaded and failed callbacks both do nothing, for loads whose outcome
 * nobody waits on.
 */
package app.device;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

/** Loads a Unity ad for later and ignores how the load went. */
public class AdLoadIgnoringListener implements IUnityAdsLoadListener {
    @Override
    public void onUnityAdsAdLoaded(String placementId) {
    }

    @Override
    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
    }
}
