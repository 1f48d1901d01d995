// Stand-in for NewPipe Extractor (AudioStream): an audio-only media url.
package org.schabi.newpipe.extractor.stream;

public class AudioStream extends Stream {
    public AudioStream(String url) {
        super(url);
    }
}
