// Stand-in for NewPipe Extractor (StreamType): the kind of a stream, named in the catalogue by its word.
package l.e.a.a.v;

public enum k_2 {
    a("none"),
    b("video"),
    c("audio"),
    d("live"),
    e_4("audio_live"),
    f("post_live");

    public final String word;

    k_2(String word) {
        this.word = word;
    }

    public static k_2 of(String word) {
        for (k_2 type : values()) {
            if (type.word.equals(word)) {
                return type;
            }
        }
        return a;
    }
}
