// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): events are dropped; the served jar has no stack map frames and fails JVM verification under Robolectric.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * All calls do nothing; Umeng would record events.
 */
public class MobclickAgent {

    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
    }
}
