// Stand-in for NewPipe Extractor (StreamInfo): the audio and video streams of a catalogue stream.
package org.schabi.newpipe.extractor.stream;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;

import org.schabi.newpipe.extractor.StreamingService;

import java.util.ArrayList;
import java.util.List;

public class StreamInfo {
    private final List<AudioStream> audioStreams = new ArrayList<>();
    private final List<VideoStream> videoStreams = new ArrayList<>();

    public StreamInfo(JsonObject stream) {
        JsonArray audio = stream.getArray("audio");
        for (int i = 0; i < audio.size(); i++) {
            audioStreams.add(new AudioStream(audio.getString(i)));
        }
        JsonArray video = stream.getArray("video");
        for (int i = 0; i < video.size(); i++) {
            videoStreams.add(new VideoStream(video.getString(i)));
        }
    }

    /** url is the stream's url or id */
    public static StreamInfo getInfo(StreamingService service, String url) {
        // Reads the catalogue entry and declares no checked exception, whereas the library's
        // getInfo declares IOException and ExtractionException.
        return new StreamInfo(service.stream(url));
    }

    public List<AudioStream> getAudioStreams() {
        return audioStreams;
    }

    public List<VideoStream> getVideoStreams() {
        return videoStreams;
    }
}
