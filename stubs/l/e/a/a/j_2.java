// Stand-in for NewPipe Extractor (Page): the cursor of a list page, the list's url and the offset of its first item.
package l.e.a.a;

public class j_2 {
    public final String url;
    public final int offset;

    public j_2(String url, int offset) {
        this.url = url;
        this.offset = offset;
    }

    @Override
    public String toString() {
        return url + "#" + offset;
    }
}
