// Stand-in for MoPub SDK (com.mopub.nativeads.MoPubNative): never fills; only its listener type is used.
package com.mopub.nativeads;

public class MoPubNative {

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }
}
