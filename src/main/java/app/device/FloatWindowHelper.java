/*
 * Builds a VideoView and shows it in an EasyFloat window, then attaches a FloatVideoController
 * with the song, a copy of the playlist and the start position.
 */
package app.device;

import android.app.Activity;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;
import com.lzx.starrysky.SongInfo;
import com.selvovio.musicplayer.utils.FloatVideoController;

import java.util.ArrayList;
import java.util.List;

/** Opens the floating video window: the song plays there from position, then the rest of the playlist. */
public class FloatWindowHelper {

    public static void showFloat(Activity activity, SongInfo song, List<SongInfo> playlist, long position) {
        VideoView videoView = new VideoView(activity);
        // FloatVideoController sizes the video from the saved window size
        videoView.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
        // Copied so that later changes to the caller's list do not reach the window; a null
        // playlist stays null.
        final ArrayList<SongInfo> songs = playlist != null ? new ArrayList<>(playlist) : null;
        com.lzf.easyfloat.widget.appfloat.FloatManager.INSTANCE.show(activity, videoView, null);
        // the controller plays what it loads only while it is in the window: made once the window holds the video
        videoView.post(() -> videoView.setVideoController(new FloatVideoController(activity, videoView, song, songs, position)));
    }
}
