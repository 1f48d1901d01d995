// Stand-in for NewPipe Extractor (PlaylistInfoItem): a playlist in search results, with its stream count.
package l.e.a.a.s;

public class c_2 extends l.e.a.a.c_2 {
    private final long streamCount;

    public c_2(String url, String name, String thumbnailUrl, long streamCount) {
        super(url, name, thumbnailUrl);
        this.streamCount = streamCount;
    }

    /** getStreamCount() */
    public long g() {
        return streamCount;
    }
}
