// Stand-in for NewPipe Extractor (VideoStream): a video media url (music video).
package l.e.a.a.v;

public class m_2 extends d_2 {
    public m_2(String url) {
        super(url);
    }
}
