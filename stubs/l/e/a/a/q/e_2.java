// Stand-in for NewPipe Extractor (SearchQueryHandler): a search string with its content filters.
package l.e.a.a.q;

import java.util.ArrayList;
import java.util.List;

public class e_2 extends c {
    public final String searchString;
    public final List<String> contentFilters;
    public final String sortFilter;

    public e_2(String url, String searchString, List<String> contentFilters, String sortFilter) {
        super(url);
        this.searchString = searchString;
        this.contentFilters = new ArrayList<>(contentFilters);
        this.sortFilter = sortFilter;
    }
}
