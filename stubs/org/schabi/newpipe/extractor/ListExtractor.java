// Stand-in for NewPipe Extractor (ListExtractor): pages through the items of a search or a playlist.
package org.schabi.newpipe.extractor;

import java.util.ArrayList;
import java.util.List;

public class ListExtractor {
    /**
     * Every page holds at most four items here; the library's pages are as large as the service
     * returns.
     */
    public static final int PAGE_SIZE = 4;

    /** The items of one page and the cursor of the next one, null on the last page. */
    public static class InfoItemsPage {
        public final List<InfoItem> itemsList;
        public final Page nextPage;

        public InfoItemsPage(List<InfoItem> items, Page nextPage) {
            this.itemsList = items;
            this.nextPage = nextPage;
        }
    }

    public final String url;
    private final List<InfoItem> items;

    public ListExtractor(String url, List<InfoItem> items) {
        this.url = url;
        this.items = items;
    }

    public InfoItemsPage getPage(Page page) {
        int from = Math.min(page.offset, items.size());
        int to = Math.min(from + PAGE_SIZE, items.size());
        Page next = to < items.size() ? new Page(url, to) : null;
        return new InfoItemsPage(new ArrayList<>(items.subList(from, to)), next);
    }
}
