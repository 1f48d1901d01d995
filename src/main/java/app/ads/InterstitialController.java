package app.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class InterstitialController {
	public MoPubInterstitial interstitial;

	public boolean isReady() {
		return interstitial != null && interstitial.isReady();
	}

	public boolean load(Activity activity) {
		if (TextUtils.isEmpty(AdViewHolder.placementId)) {
			return false;
		}
		try {
			if (interstitial != null) {
				interstitial.destroy();
				interstitial = null;
			}

			interstitial = new MoPubInterstitial(activity, AdViewHolder.placementId);
			interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
				@Override
				public void onInterstitialLoaded(MoPubInterstitial arg0) {
				}

				@Override
				public void onInterstitialFailed(MoPubInterstitial arg0, MoPubErrorCode arg1) {
				}

				@Override
				public void onInterstitialDismissed(MoPubInterstitial interstitial) {
					interstitial.destroy();
				}

				@Override
				public void onInterstitialShown(MoPubInterstitial arg0) {
				}

				@Override
				public void onInterstitialClicked(MoPubInterstitial arg0) {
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
		boolean r = false;
		try {
			if (interstitial != null && interstitial.isReady()) {
				interstitial.show();
				r = true;
				interstitial = null;
			}
		} catch (Throwable e) {
			e.getMessage();
		}
		return r;
	}

}
