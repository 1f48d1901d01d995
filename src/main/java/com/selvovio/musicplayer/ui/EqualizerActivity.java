/*
 * Hosts an equalizer fragment for the current playback audio session, or closes with a toast when
 * no session exists. The static session id is refreshed from MusicPlayer only while it is zero or
 * negative. It is then passed to the fragment as the "audio_session_id" argument before the
 * fragment replaces the container's contents.
 */
package com.selvovio.musicplayer.ui;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;
import com.umeng.analytics.MobclickAgent;

import lib.equalizer.ui.EqualizerFragment;
import app.StringDecoder;
import app.ui.HostActivity;
import app.device.AppUtils;
import app.playback.MusicPlayer;

public class EqualizerActivity extends HostActivity {
    public static int audioSessionId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_host);
            AppUtils.setTransparentStatusBar(this);
            // Once a positive id is stored in the static field, later launches reuse it without
            // asking the player again.
            if (audioSessionId <= 0) audioSessionId = MusicPlayer.getInstance().getAudioSessionId();
            if (audioSessionId <= 0) {
                // A non-positive id after the player lookup leaves nothing to equalize, so the
                // screen closes and the early return skips fragment setup.
                finish();
                AppUtils.showLongToastRes(R.string.no_music_is_currently_playing);
                return;
            }
            EqualizerFragment.backgroundColor = ContextCompat.getColor(App.appContext, R.color.background);
            Bundle arguments = new Bundle();
            arguments.putInt("audio_session_id", audioSessionId);
            Fragment fragment = new EqualizerFragment();
            fragment.setArguments(arguments);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, fragment, null);
            fragmentTransaction.commit();
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure during setup closes the screen instead of leaving an empty host.
            finish();
        }
        // This event is sent after both a successful setup and a caught failure, but not after the
        // early return for a missing session.
        MobclickAgent.onEvent(App.appContext, StringDecoder.decode(""));
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is R.anim.hold for this screen, and the screen shown beneath gets no
        // enter animation.
        overridePendingTransition(0, R.anim.hold);
    }
}
