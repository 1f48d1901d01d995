// Stand-in for StarrySky (the interceptor callback the player hands out): continues through the interceptor chain, then plays.
package e.o.b.k;

import android.util.Log;

import com.lzx.starrysky.SongInfo;

import java.util.List;

public class c_2 implements b {

    /** What the chain plays into. */
    public interface Target {
        void play(SongInfo info);

        boolean superseded();
    }

    private final List<f_2> chain;
    private final int next;
    private final com.lzx.basecode.MainLooper looper;
    private final Target target;

    public c_2(List<f_2> chain, int next, com.lzx.basecode.MainLooper looper, Target target) {
        this.chain = chain;
        this.next = next;
        this.looper = looper;
        this.target = target;
    }

    /** Continue: the next interceptor, or play when none is left. */
    @Override
    public void a(SongInfo info) {
        if (next < chain.size()) {
            chain.get(next).a(info, looper, new c_2(chain, next + 1, looper, target));
        } else {
            target.play(info);
        }
    }

    /** Interrupt: the song is not played. */
    @Override
    public void b(Throwable reason) {
        Log.w("StarrySky", "play interrupted", reason);
    }

    /** Whether a later play request has replaced this one. */
    public boolean c() {
        return target.superseded();
    }
}
