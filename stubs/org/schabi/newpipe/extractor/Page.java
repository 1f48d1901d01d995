// Stand-in for NewPipe Extractor (Page): the cursor of a list page, the list's url and the offset of its first item.
package org.schabi.newpipe.extractor;

public class Page {
    public final String url;
    public final int offset;

    public Page(String url, int offset) {
        this.url = url;
        this.offset = offset;
    }

    @Override
    public String toString() {
        return url + "#" + offset;
    }
}
