/*
 * Wraps a single MoPub interstitial for the placement id held in AdViewHolder. load replaces any
 * existing instance with a fresh one and starts loading it. show displays the ad only once it is
 * ready, then drops the reference, so each show needs a new load.
 */
package app.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class InterstitialController {
	/**
	 * Null before the first successful load and again after a successful show, so isReady returns
	 * false in both states.
	 */
	public MoPubInterstitial interstitial;

	public boolean isReady() {
		return interstitial != null && interstitial.isReady();
	}

	/**
	 * Returns true once the load request is issued, not when the ad arrives, and false when the
	 * placement id is empty or building the ad throws.
	 */
	public boolean load(Activity activity) {
		if (TextUtils.isEmpty(AdViewHolder.placementId)) {
			return false;
		}
		try {
			// The old instance is destroyed before it is replaced, so only one interstitial is
			// held at a time.
			if (interstitial != null) {
				interstitial.destroy();
				interstitial = null;
			}

			interstitial = new MoPubInterstitial(activity, AdViewHolder.placementId);
			interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
				@Override
				public void onInterstitialLoaded(MoPubInterstitial interstitial) {
				}

				@Override
				public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
				}

				@Override
				public void onInterstitialDismissed(MoPubInterstitial interstitial) {
					// The parameter shadows the field, so this destroys the dismissed instance,
					// which show has already cleared from the field.
					interstitial.destroy();
				}

				@Override
				public void onInterstitialShown(MoPubInterstitial interstitial) {
				}

				@Override
				public void onInterstitialClicked(MoPubInterstitial interstitial) {
				}

			});
			interstitial.load();
			return true;
		} catch (Throwable e) {
			e.getMessage();
		}
		return false;
	}

	public boolean show() {
		boolean shown = false;
		try {
			if (interstitial != null && interstitial.isReady()) {
				interstitial.show();
				shown = true;
				interstitial = null;
			}
		} catch (Throwable e) {
			e.getMessage();
		}
		return shown;
	}

}
