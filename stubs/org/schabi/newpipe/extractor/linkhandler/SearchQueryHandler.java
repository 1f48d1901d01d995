// Stand-in for NewPipe Extractor (SearchQueryHandler): a search string with its content filters.
package org.schabi.newpipe.extractor.linkhandler;

import java.util.ArrayList;
import java.util.List;

public class SearchQueryHandler extends ListLinkHandler {
    public final String searchString;
    public final List<String> contentFilters;
    public final String sortFilter;

    public SearchQueryHandler(String url, String searchString, List<String> contentFilters, String sortFilter) {
        super(url);
        this.searchString = searchString;
        this.contentFilters = new ArrayList<>(contentFilters);
        this.sortFilter = sortFilter;
    }
}
