// Stand-in for NewPipe Extractor (ListLinkHandler): the url of a list (a playlist).
package org.schabi.newpipe.extractor.linkhandler;

public class ListLinkHandler {
    public final String url;

    public ListLinkHandler(String url) {
        this.url = url;
    }
}
