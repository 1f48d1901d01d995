// Stand-in for NewPipe Extractor (Stream): a playable media url.
package l.e.a.a.v;

public class d_2 {
    public final String url;

    public d_2(String url) {
        this.url = url;
    }
}
