// Stand-in for NewPipe Extractor (PlaylistInfoItem): a playlist in search results, with its stream count.
package org.schabi.newpipe.extractor.playlist;

import org.schabi.newpipe.extractor.InfoItem;

public class PlaylistInfoItem extends InfoItem {
    private final long streamCount;

    public PlaylistInfoItem(String url, String name, String thumbnailUrl, long streamCount) {
        super(url, name, thumbnailUrl);
        this.streamCount = streamCount;
    }

    public long getStreamCount() {
        return streamCount;
    }
}
