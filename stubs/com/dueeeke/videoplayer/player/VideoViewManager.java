// Stand-in for DKVideoPlayer (VideoViewManager): holds the config every VideoView reads.
package com.dueeeke.videoplayer.player;

public final class VideoViewManager {

    private static VideoViewConfig config;

    private VideoViewManager() {
    }

    public static void setConfig(VideoViewConfig videoViewConfig) {
        config = videoViewConfig;
    }

    public static VideoViewConfig getConfig() {
        if (config == null) {
            config = VideoViewConfig.newBuilder().build();
        }
        return config;
    }
}
