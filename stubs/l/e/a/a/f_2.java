// Stand-in for NewPipe Extractor (ListExtractor): pages through the items of a search or a playlist.
package l.e.a.a;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    public static final int PAGE_SIZE = 4;

    /** InfoItemsPage: the items of one page (a) and the cursor of the next one (b), null on the last page. */
    public static class a_2 {
        public final List<c_2> a;
        public final j_2 b;

        public a_2(List<c_2> items, j_2 nextPage) {
            this.a = items;
            this.b = nextPage;
        }
    }

    public final String url;
    private final List<c_2> items;

    public f_2(String url, List<c_2> items) {
        this.url = url;
        this.items = items;
    }

    /** getPage(page) */
    public a_2 m(j_2 page) {
        int from = Math.min(page.offset, items.size());
        int to = Math.min(from + PAGE_SIZE, items.size());
        j_2 next = to < items.size() ? new j_2(url, to) : null;
        return new a_2(new ArrayList<>(items.subList(from, to)), next);
    }
}
