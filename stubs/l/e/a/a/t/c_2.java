// Stand-in for NewPipe Extractor (SearchInfo): the first page of a search in the catalogue.
package l.e.a.a.t;

public class c_2 extends l.e.a.a.g_2 {
    public c_2(l.e.a.a.f_2 extractor) {
        super(extractor);
    }

    /** getInfo(service, query) */
    public static c_2 i(l.e.a.a.l_2 service, l.e.a.a.q.e_2 query) {
        return new c_2(service.e(query));
    }
}
