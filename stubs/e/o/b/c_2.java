// Stand-in for StarrySky (OnPlayerEventListener): told each playback stage with its song.
package e.o.b;

import e.o.b.m.j_2;

public interface c_2 {
    void a(j_2 stage);
}
