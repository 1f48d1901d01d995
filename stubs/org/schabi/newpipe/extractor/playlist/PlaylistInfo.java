// Stand-in for NewPipe Extractor (PlaylistInfo): the first page of a catalogue playlist's streams.
package org.schabi.newpipe.extractor.playlist;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.StreamingService;

public class PlaylistInfo extends ListInfo {
    public PlaylistInfo(ListExtractor extractor) {
        super(extractor);
    }

    /** url is the playlist's url or id */
    public static PlaylistInfo getInfo(StreamingService service, String url) {
        // Declares no IOException or ExtractionException, unlike the library's getInfo.
        return new PlaylistInfo(service.getPlaylistExtractor(service.getPlaylistLHFactory().fromUrl(url)));
    }
}
