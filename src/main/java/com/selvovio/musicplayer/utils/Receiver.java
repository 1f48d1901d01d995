/*
 * Passes one string extra from a received broadcast to ChannelReporter.reportChannel with the
 * application context. The extra's key comes from StringDecoder.
 */
package com.selvovio.musicplayer.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvovio.musicplayer.App;

import app.StringDecoder;
import app.device.ChannelReporter;

public class Receiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra ends quietly. Failures while reading the intent or reporting are only
        // printed, so no exception leaves onReceive.
        try {
            String referrer = intent.getStringExtra(StringDecoder.decode(""));
            if (referrer == null) {
                return;
            }
            try {
                ChannelReporter.reportChannel(App.appContext, referrer);
            } catch (Throwable fe) {
                fe.printStackTrace();
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }


}
