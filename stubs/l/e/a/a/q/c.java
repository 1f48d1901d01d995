// Stand-in for NewPipe Extractor (ListLinkHandler): the url of a list (a playlist).
package l.e.a.a.q;

public class c {
    public final String url;

    public c(String url) {
        this.url = url;
    }
}
