// Stand-in for NewPipe Extractor (StreamInfoItem): a stream in search results or a playlist, with type and uploader.
package l.e.a.a.v;

public class g_2 extends l.e.a.a.c_2 {
    private final k_2 streamType;
    private final String uploaderName;

    public g_2(String url, String name, String thumbnailUrl, k_2 streamType, String uploaderName) {
        super(url, name, thumbnailUrl);
        this.streamType = streamType;
        this.uploaderName = uploaderName;
    }

    /** getStreamType() */
    public k_2 g() {
        return streamType;
    }

    /** getUploaderName() */
    public String h() {
        return uploaderName;
    }
}
