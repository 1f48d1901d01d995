// Stand-in for StarrySky (the player config and its builder): notification on/off and settings, cache switch, interceptors, image loader.
package e.o.b;

import java.util.ArrayList;
import java.util.List;

public class f_2 {

    /** Whether a notification shows the playing song. */
    public final boolean a;
    public final e.o.b.l.b b;
    /** Cache switch (kept; the player streams without a cache). */
    public final boolean d;
    /** Interceptors run in order before each song plays. */
    public final List<e.o.b.k.f_2> g;
    /** Loads the notification's cover image. */
    public final e.o.b.j.d_2 h_3;

    public f_2(a_2 builder) {
        a = builder.a;
        b = builder.b;
        d = builder.d;
        g = new ArrayList<>(builder.g);
        h_3 = builder.h_3;
    }

    public static class a_2 {
        public boolean a;
        public e.o.b.l.b b;
        public boolean d;
        public List<e.o.b.k.f_2> g = new ArrayList<>();
        public e.o.b.j.d_2 h_3;

        public a_2() {
        }

        public a_2(f_2 config) {
            a = config.a;
            b = config.b;
            d = config.d;
            g.addAll(config.g);
            h_3 = config.h_3;
        }
    }
}
