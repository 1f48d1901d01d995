/*
 * Handles the overlay-permission result for the music video screen: when permission is granted and
 * a song is loaded, it records an analytics event, hands the song, playlist and playback position
 * to a floating window, and closes the screen.
 */
package app.ui.home;

import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.ui.MusicMVActivity;
import com.umeng.analytics.MobclickAgent;

import app.StringDecoder;
import app.device.FloatWindowHelper;
import com.lzf.easyfloat.interfaces.OnPermissionResult;

public class MvPlayCallback implements OnPermissionResult
{
	public final MusicMVActivity activity;
	@Override
	public void permissionResult(boolean granted)
	{
		if (granted && activity.currentSong != null)
		{
			MobclickAgent.onEvent(App.appContext, StringDecoder.decode(""));
			FloatWindowHelper.showFloat(activity, activity.currentSong, MusicMVActivity.playList, activity.videoView.getCurrentPosition());
			activity.adShown = true;
			activity.finish();
		}
	}

	public MvPlayCallback(MusicMVActivity activity)
	{
		this.activity = activity;
	}
}
