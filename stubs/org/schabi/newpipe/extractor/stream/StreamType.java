// Stand-in for NewPipe Extractor (StreamType): the kind of a stream, named in the catalogue by its word.
package org.schabi.newpipe.extractor.stream;

public enum StreamType {
    a("none"),
    b("video"),
    c("audio"),
    d("live"),
    e_4("audio_live"),
    f("post_live");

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
        return a;
    }
}
