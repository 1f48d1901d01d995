// Stand-in for NewPipe Extractor (ListLinkHandlerFactory of playlists): turns a playlist url or id into its handler.
package org.schabi.newpipe.extractor.linkhandler;

import org.schabi.newpipe.extractor.StreamingService;

public class ListLinkHandlerFactory {
    private final StreamingService service;

    public ListLinkHandlerFactory(StreamingService service) {
        this.service = service;
    }

    public ListLinkHandler fromUrl(String url) {
        // An unknown url throws IllegalArgumentException here, where the library throws
        // ParsingException.
        return new ListLinkHandler(service.playlistUrl(service.playlist(url)));
    }
}
