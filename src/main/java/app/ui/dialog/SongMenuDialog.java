/*
 * Bottom sheet of actions for one song; DownloadTask also reads its song from it. The constructor
 * builds the layout, wires a download action to close_btn and a play action to next_btn, and fills
 * the ad area from the first of three ad sources that returns a view. downloadSong checks
 * ApiClient.canDownload first, sends songs of one type to a PlayModeDialog, and hands the rest to
 * DownloadTask on a ThreadUtils worker.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lzx.starrysky.SongInfo;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;

import app.ads.AdManager;
import app.ads.AdViewHolder;
import app.ads2.NativeAdHelper;
import app.device.AppUtils;
import app.lyric.ApiClient;
import app.lyric.LyricSettings;

import app.playback.MusicPlayer;
import task.ThreadUtils;

import java.util.ArrayList;

public class SongMenuDialog extends BottomSheetDialog {
    public Context context;
    public SongInfo song;

    public SongMenuDialog(final Context context, final SongInfo song, final ArrayList<SongInfo> songs) {
        super(context, R.style.TransparentDialogStyle);

        this.context = context;
        this.song = song;
        // When LyricSettings reports any feature enabled, FLAG_SECURE blocks screenshots of this
        // sheet and keeps it off non-secure displays.
        if (LyricSettings.isAnyFeatureEnabled()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.layout_song_options);

        ((TextView)findViewById(R.id.song_name)).setText(song.getSongName());
        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The dismiss runs first, so the sheet closes even if the download path
                    // throws.
                    dismiss();
                    downloadSong(SongMenuDialog.this);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        findViewById(R.id.next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                    // Plays the whole list, starting at this song's position in it.
                    MusicPlayer.getQueue().play(songs, songs.indexOf(song));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

        FrameLayout adArea = findViewById(R.id.adContainer);
        // The context must be an Activity; any other context throws ClassCastException here.
        Activity activity = (Activity)context;
        View adView = AdManager.getNativeAdView(activity);
        // Falls back in order: AdManager's native view, then a view from AdViewHolder, then a
        // newly inflated one; if all three are null, the container keeps its layout content.
        if (adView == null) {
            adView = AdViewHolder.getAdView();
        }
        if (adView == null) {
            adView = NativeAdHelper.inflateAdView(activity);
        }
        if (adView != null) {
            // Clears any earlier content so that only one ad view shows.
            adArea.removeAllViews();
            adArea.addView(adView);
        }
    }

    public static void downloadSong(SongMenuDialog dialog) {
        if (!ApiClient.canDownload(App.appContext)) {
            AppUtils.showShortToastRes(R.string.msg_login_pls);
            return;
        }

        if (dialog.song != null) {
            if ("msv_ysmic_musdic".equals(dialog.song.getType())) {
                try {
                    // Songs of this type open a PlayModeDialog instead of downloading; if building
                    // or showing that dialog throws, control falls through to DownloadTask.
                    PlayModeDialog d = new PlayModeDialog((Activity) dialog.context, dialog.song);
                    d.showDialog();
                    return;
                } catch(Throwable t) { t.printStackTrace(); }
            }
            ThreadUtils.execute(new DownloadTask(dialog));
        }
    }
}
