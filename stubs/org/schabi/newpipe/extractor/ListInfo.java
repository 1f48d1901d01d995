// Stand-in for NewPipe Extractor (ListInfo): the first page of a list and the cursor of the next page.
package org.schabi.newpipe.extractor;

import java.util.List;

public class ListInfo {
    private final List<InfoItem> relatedItems;
    private final Page nextPage;

    public ListInfo(ListExtractor extractor) {
        ListExtractor.InfoItemsPage first = extractor.getPage(new Page(extractor.url, 0));
        relatedItems = first.itemsList;
        nextPage = first.nextPage;
    }

    public List<InfoItem> getRelatedItems() {
        return relatedItems;
    }

    /** null when the first page is the last */
    public Page getNextPage() {
        return nextPage;
    }
}
