// Stand-in for NewPipe Extractor (SearchInfo): the first page of a search in the catalogue.
package org.schabi.newpipe.extractor.search;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandler;

public class SearchInfo extends ListInfo {
    public SearchInfo(ListExtractor extractor) {
        super(extractor);
    }

    /**
     * Declares no IOException or ExtractionException, unlike the library's getInfo.
     */
    public static SearchInfo getInfo(StreamingService service, SearchQueryHandler query) {
        return new SearchInfo(service.getSearchExtractor(query));
    }
}
