// Stand-in for NewPipe Extractor (StreamType): the kind of a stream, named in the catalogue by its word.
package org.schabi.newpipe.extractor.stream;

public enum StreamType {
    NONE("none"),
    VIDEO_STREAM("video"),
    AUDIO_STREAM("audio"),
    LIVE_STREAM("live"),
    AUDIO_LIVE_STREAM("audio_live"),
    POST_LIVE_STREAM("post_live");

    public final String word;

    StreamType(String word) {
        this.word = word;
    }

    public static StreamType of(String word) {
        for (StreamType type : values()) {
            if (type.word.equals(word)) {
                return type;
            }
        }
        return NONE;
    }
}
