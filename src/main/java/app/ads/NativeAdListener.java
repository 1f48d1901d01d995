/*
 * MoPub native listener that logs failures and loads under AdViewHolder.tag when
 * AdViewHolder.debug is set, and publishes each loaded ad through AdViewHolder.nativeAd.
 */
package app.ads;

import android.util.Log;

import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;

import app.StringDecoder;

public final class NativeAdListener implements MoPubNative.MoPubNativeNetworkListener {

	@Override
	public void onNativeFail(NativeErrorCode errorCode) {
		if (AdViewHolder.debug) {
			Log.e(AdViewHolder.tag, StringDecoder.decode("").concat(errorCode.toString()));
		}
	}

	@Override
	public void onNativeLoad(NativeAd nativeAd) {
		if (AdViewHolder.debug) {
			Log.v(AdViewHolder.tag, StringDecoder.decode(""));
		}
		// Stored whether or not debug is set, and each later load overwrites the previous ad.
		AdViewHolder.nativeAd = nativeAd;
	}
}
