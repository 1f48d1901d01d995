// Stand-in for NewPipe Extractor (StreamInfo): the audio and video streams of a catalogue stream.
package l.e.a.a.v;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    private final List<a_2> audioStreams = new ArrayList<>();
    private final List<m_2> videoStreams = new ArrayList<>();

    public f_2(JsonObject stream) {
        JsonArray audio = stream.getArray("audio");
        for (int i = 0; i < audio.size(); i++) {
            audioStreams.add(new a_2(audio.getString(i)));
        }
        JsonArray video = stream.getArray("video");
        for (int i = 0; i < video.size(); i++) {
            videoStreams.add(new m_2(video.getString(i)));
        }
    }

    /** getInfo(service, url): url is the stream's url or id */
    public static f_2 j(l.e.a.a.l_2 service, String url) {
        return new f_2(service.stream(url));
    }

    /** getAudioStreams() */
    public List<a_2> h() {
        return audioStreams;
    }

    /** getVideoStreams() */
    public List<m_2> l() {
        return videoStreams;
    }
}
