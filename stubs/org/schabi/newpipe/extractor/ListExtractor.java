// Stand-in for NewPipe Extractor (ListExtractor): pages through the items of a search or a playlist.
package org.schabi.newpipe.extractor;

import java.util.ArrayList;
import java.util.List;

public class ListExtractor {
    public static final int PAGE_SIZE = 4;

    /** InfoItemsPage: the items of one page (a) and the cursor of the next one (b), null on the last page. */
    public static class InfoItemsPage {
        public final List<InfoItem> a;
        public final Page b;

        public InfoItemsPage(List<InfoItem> items, Page nextPage) {
            this.a = items;
            this.b = nextPage;
        }
    }

    public final String url;
    private final List<InfoItem> items;

    public ListExtractor(String url, List<InfoItem> items) {
        this.url = url;
        this.items = items;
    }

    /** getPage(page) */
    public InfoItemsPage m(Page page) {
        int from = Math.min(page.offset, items.size());
        int to = Math.min(from + PAGE_SIZE, items.size());
        Page next = to < items.size() ? new Page(url, to) : null;
        return new InfoItemsPage(new ArrayList<>(items.subList(from, to)), next);
    }
}
