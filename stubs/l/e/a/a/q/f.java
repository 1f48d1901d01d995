// Stand-in for NewPipe Extractor (SearchQueryHandlerFactory): builds the handler of a search.
package l.e.a.a.q;

import java.util.List;

public class f {
    private final l.e.a.a.l_2 service;

    public f(l.e.a.a.l_2 service) {
        this.service = service;
    }

    /** fromQuery(query, contentFilters, sortFilter) */
    public e_2 n(String query, List<String> contentFilters, String sortFilter) {
        String url = service.base + "/search?q=" + query + "&filter=" + String.join(",", contentFilters);
        return new e_2(url, query, contentFilters, sortFilter);
    }
}
