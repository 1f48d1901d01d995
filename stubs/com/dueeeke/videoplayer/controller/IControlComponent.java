// Stand-in for DKVideoPlayer (IControlComponent): a View a controller shows over the video and keeps told of the player.
package com.dueeeke.videoplayer.controller;

public interface IControlComponent {

    void attach(BaseVideoController controller);

    void onPlayStateChanged(int playState);

    default void onVisibilityChanged(boolean isVisible) {
    }

    default void setProgress(long duration, long position) {
    }
}
