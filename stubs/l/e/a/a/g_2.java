// Stand-in for NewPipe Extractor (ListInfo): the first page of a list and the cursor of the next page.
package l.e.a.a;

import java.util.List;

public class g_2 {
    private final List<c_2> relatedItems;
    private final j_2 nextPage;

    public g_2(f_2 extractor) {
        f_2.a_2 first = extractor.m(new j_2(extractor.url, 0));
        relatedItems = first.a;
        nextPage = first.b;
    }

    /** getRelatedItems() */
    public List<c_2> f() {
        return relatedItems;
    }

    /** getNextPage(), null when the first page is the last */
    public j_2 e() {
        return nextPage;
    }
}
