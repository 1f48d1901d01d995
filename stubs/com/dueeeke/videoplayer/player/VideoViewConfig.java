// Stand-in for DKVideoPlayer (VideoViewConfig): the global player settings, here only the player factory.
package com.dueeeke.videoplayer.player;

public final class VideoViewConfig {

    /** May be null: VideoView then uses a plain MediaPlayer. */
    public final PlayerFactory playerFactory;

    private VideoViewConfig(Builder builder) {
        playerFactory = builder.playerFactory;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private PlayerFactory playerFactory;

        public Builder setPlayerFactory(PlayerFactory playerFactory) {
            this.playerFactory = playerFactory;
            return this;
        }

        public VideoViewConfig build() {
            return new VideoViewConfig(this);
        }
    }
}
