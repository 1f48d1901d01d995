/*
 * Holds the song and activity for the play-mode choice. showDialog inflates the layout, keeps its
 * check box, hands this object to the three button listeners and shows the view in a plain Dialog.
 * Through this shared object the listeners can read checkBox, call setMode or reach waitingDialog.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.lzx.starrysky.SongInfo;
import com.selvovio.musicplayer.R;
import com.vungle.warren.PlayAdCallback;

/**
 * Asks how a music-video song is to be played: the free choice (ModeClick) or one that plays a video ad first
 * (AdModeClick, AdSkipClick); the box picks between each choice's two modes.
 */
public class PlayModeDialog {
    public static final String TAG = PlayModeDialog.class.getSimpleName();

    public final Activity activity;
    public final SongInfo song;
    public CheckBox checkBox;
    public Dialog waitingDialog;
    /**
     * Null until assigned; nothing in this class sets it.
     */
    public PlayAdCallback adCallback;
    /** The chosen mode (0 to 3); -1 until one is chosen. */
    public int mode = -1;

    public PlayModeDialog(Activity activity, SongInfo song) {
        this.activity = activity;
        this.song = song;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * checkBox and waitingDialog stay null until this runs, and each call builds a new view and a
     * new dialog.
     */
    public void showDialog() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_play_mode, null);
        checkBox = view.findViewById(R.id.play_mode_check);
        view.findViewById(R.id.play_mode_free).setOnClickListener(new ModeClick(this));
        view.findViewById(R.id.play_mode_ad).setOnClickListener(new AdModeClick(this));
        view.findViewById(R.id.play_mode_skip_ad).setOnClickListener(new AdSkipClick(this));
        waitingDialog = new Dialog(activity);
        waitingDialog.setContentView(view);
        waitingDialog.show();
    }
}
