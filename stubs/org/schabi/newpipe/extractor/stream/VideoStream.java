// Stand-in for NewPipe Extractor (VideoStream): a video media url (music video).
package org.schabi.newpipe.extractor.stream;

public class VideoStream extends Stream {
    public VideoStream(String url) {
        super(url);
    }
}
