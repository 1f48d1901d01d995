package app.ads;

import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.error.VungleException;

import app.StringDecoder;

public final class LoggingLoadCallback implements LoadAdCallback {

	@Override
	public void onAdLoad(String arg0) {
		String tag = VungleManager.TAG;
		StringDecoder.decode("");
	}

	@Override
	public void onError(String arg0, VungleException arg1) {
		if (arg1 != null) {
			String tag = VungleManager.TAG;
			StringDecoder.decode("");
			arg1.getMessage();
		}
	}
}
