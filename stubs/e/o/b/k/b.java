// Stand-in for StarrySky (InterceptorCallback): a continues with the song, b interrupts it.
package e.o.b.k;

import com.lzx.starrysky.SongInfo;

public interface b {
    void a(SongInfo info);

    void b(Throwable reason);
}
