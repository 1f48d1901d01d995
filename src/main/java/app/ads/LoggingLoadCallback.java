/*
 * Vungle load callback that reacts to a successful load and to a non-null load error without
 * passing either on.
 */
package app.ads;

import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.error.VungleException;

import app.StringDecoder;

public final class LoggingLoadCallback implements LoadAdCallback {

	@Override
	public void onAdLoad(String placementId) {
		String tag = VungleManager.TAG;
		StringDecoder.decode("");
	}

	@Override
	public void onError(String placementId, VungleException exception) {
		if (exception != null) {
			String tag = VungleManager.TAG;
			StringDecoder.decode("");
			exception.getMessage();
		}
	}
}
