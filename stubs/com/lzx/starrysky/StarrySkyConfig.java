// Stand-in for StarrySky (the player config and its builder): notification on/off and settings, cache switch, interceptors, image loader.
package com.lzx.starrysky;

import com.lzx.starrysky.imageloader.ImageLoaderStrategy;
import com.lzx.starrysky.intercept.StarrySkyInterceptor;
import com.lzx.starrysky.notification.NotificationConfig;

import java.util.ArrayList;
import java.util.List;

public class StarrySkyConfig {

    /** Whether a notification shows the playing song. */
    public final boolean isOpenNotification;
    public final NotificationConfig notificationConfig;
    /** Cache switch (kept; the player streams without a cache). */
    public final boolean isOpenCache;
    /** Interceptors run in order before each song plays. */
    public final List<StarrySkyInterceptor> interceptors;
    /** Loads the notification's cover image. */
    public final ImageLoaderStrategy imageLoader;

    public StarrySkyConfig(Builder builder) {
        isOpenNotification = builder.isOpenNotification;
        notificationConfig = builder.notificationConfig;
        isOpenCache = builder.isOpenCache;
        interceptors = new ArrayList<>(builder.interceptors);
        imageLoader = builder.imageLoader;
    }

    public static class Builder {
        public boolean isOpenNotification;
        public NotificationConfig notificationConfig;
        public boolean isOpenCache;
        public List<StarrySkyInterceptor> interceptors = new ArrayList<>();
        public ImageLoaderStrategy imageLoader;

        public Builder() {
        }

        public Builder(StarrySkyConfig config) {
            isOpenNotification = config.isOpenNotification;
            notificationConfig = config.notificationConfig;
            isOpenCache = config.isOpenCache;
            interceptors.addAll(config.interceptors);
            imageLoader = config.imageLoader;
        }
    }
}
