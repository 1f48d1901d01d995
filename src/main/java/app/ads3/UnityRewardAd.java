/*
 * Shows a Unity rewarded ad for the placement "Rewarded_Android", loading it first when it is not
 * ready. In both paths onAdRequested fires first and onAdReady fires just before show. The show
 * listener then maps start, click and completion to the matching RewardCallback methods. A load
 * failure passes the same activity and callback to the provider held in the inherited next field,
 * so the caller keeps receiving events from that fallback.
 */
package app.ads3;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public class UnityRewardAd extends RewardAdProvider {

    @Override
    public void showAd(final Activity activity, final RewardCallback callback) {
        if (callback != null) callback.onAdRequested();
        // The ready and not-ready branches install identical show listeners; they differ only in
        // whether a load round trip comes first.
        if (!UnityAds.isReady("Rewarded_Android")) {
            UnityAds.load("Rewarded_Android", new IUnityAdsLoadListener() {
                @Override
                public void onUnityAdsAdLoaded(String placementId) {
                    // In this path onAdReady is reported only after the load succeeds, immediately
                    // before show is called.
                    if (callback != null) callback.onAdReady();
                    UnityAds.show(activity, "Rewarded_Android", new IUnityAdsShowListener() {
                        @Override
                        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {

                        }

                        @Override
                        public void onUnityAdsShowStart(String placementId) {
                            if (callback != null) callback.onAdStarted();
                        }

                        @Override
                        public void onUnityAdsShowClick(String placementId) {
                            if (callback != null) callback.onAdClicked();
                        }

                        @Override
                        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                            if (callback != null) callback.onAdCompleted();
                        }
                    });
                }

                @Override
                public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                    // loading failed: hand over to the fallback provider
                    next.showAd(activity, callback);
                }
            });
        } else {
            if (callback != null) callback.onAdReady();
            UnityAds.show(activity, "Rewarded_Android", new IUnityAdsShowListener() {
                @Override
                public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {

                }

                @Override
                public void onUnityAdsShowStart(String placementId) {
                    if (callback != null) callback.onAdStarted();
                }

                @Override
                public void onUnityAdsShowClick(String placementId) {
                    if (callback != null) callback.onAdClicked();
                }

                @Override
                public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                    if (callback != null) callback.onAdCompleted();
                }
            });
        }
    }

}
