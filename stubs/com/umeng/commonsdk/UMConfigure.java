// Stand-in for Umeng common SDK (com.umeng.commonsdk.UMConfigure): init does nothing; the served jar has no stack map frames and fails JVM verification under Robolectric.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    /**
     * Empty here; Umeng initialises its SDK.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
