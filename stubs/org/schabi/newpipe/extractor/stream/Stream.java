// Stand-in for NewPipe Extractor (Stream): a playable media url.
package org.schabi.newpipe.extractor.stream;

public class Stream {
    public final String url;

    public Stream(String url) {
        this.url = url;
    }
}
