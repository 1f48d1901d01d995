// Stand-in for NewPipe Extractor (NewPipe): the settings App sets and the two services of the shipped catalogue.
package l.c.a;

public final class g_2 {
    public static l.e.a.a.m.a c;
    public static l.e.a.a.r.c_2 d;
    public static l.e.a.a.r.a_2 e_4;

    private static l.e.a.a.l_2[] services;

    private g_2() {
    }

    /** getService(id): 0 is the video site, 1 the audio site. */
    public static synchronized l.e.a.a.l_2 k(int id) {
        if (services == null) {
            services = l.e.a.a.l_2.load();
        }
        if (id < 0 || id >= services.length) {
            throw new IllegalArgumentException("No service with id " + id);
        }
        return services[id];
    }
}
