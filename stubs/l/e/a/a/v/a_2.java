// Stand-in for NewPipe Extractor (AudioStream): an audio-only media url.
package l.e.a.a.v;

public class a_2 extends d_2 {
    public a_2(String url) {
        super(url);
    }
}
