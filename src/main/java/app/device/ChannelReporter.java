/*
 * Sends one analytics event whose single attribute holds the referrer string.
 */
package app.device;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import app.StringDecoder;

/** Reports the channel the app was installed from (the install referrer) to the analytics. */
public class ChannelReporter {
    public static void reportChannel(Context context, String channel) {
        HashMap<String, Object> map = new HashMap<>();
        // The attribute key and the event id both pass through StringDecoder.
        map.put(StringDecoder.decode(""), channel);
        MobclickAgent.onEventObject(context, StringDecoder.decode(""), map);
    }
}
