// Stand-in for NewPipe Extractor (SearchQueryHandlerFactory): builds the handler of a search.
package org.schabi.newpipe.extractor.linkhandler;

import org.schabi.newpipe.extractor.StreamingService;

import java.util.List;

public class SearchQueryHandlerFactory {
    private final StreamingService service;

    public SearchQueryHandlerFactory(StreamingService service) {
        this.service = service;
    }

    public SearchQueryHandler fromQuery(String query, List<String> contentFilters, String sortFilter) {
        // The query goes into the url unencoded, whereas the library's services URL-encode it.
        String url = service.base + "/search?q=" + query + "&filter=" + String.join(",", contentFilters);
        return new SearchQueryHandler(url, query, contentFilters, sortFilter);
    }
}
