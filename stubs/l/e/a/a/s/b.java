// Stand-in for NewPipe Extractor (PlaylistInfo): the first page of a catalogue playlist's streams.
package l.e.a.a.s;

public class b extends l.e.a.a.g_2 {
    public b(l.e.a.a.f_2 extractor) {
        super(extractor);
    }

    /** getInfo(service, url): url is the playlist's url or id */
    public static b i(l.e.a.a.l_2 service, String url) {
        return new b(service.c(service.d().c(url)));
    }
}
