// Stand-in for StarrySky (the notification config and its builder): the activity the notification opens.
package com.lzx.starrysky.notification;

public class NotificationConfig {

    /** Class name of the activity a tap on the notification opens. */
    public final String targetClass;

    public NotificationConfig(Builder builder) {
        targetClass = builder.targetClass;
    }

    public static class Builder {
        public String targetClass;
    }
}
