// Stand-in for NewPipe Extractor (StreamInfoItem): a stream in search results or a playlist, with type and uploader.
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.InfoItem;

public class StreamInfoItem extends InfoItem {
    private final StreamType streamType;
    private final String uploaderName;

    public StreamInfoItem(String url, String name, String thumbnailUrl, StreamType streamType, String uploaderName) {
        super(url, name, thumbnailUrl);
        this.streamType = streamType;
        this.uploaderName = uploaderName;
    }

    public StreamType getStreamType() {
        return streamType;
    }

    public String getUploaderName() {
        return uploaderName;
    }
}
