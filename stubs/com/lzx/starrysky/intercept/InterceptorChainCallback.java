// Stand-in for StarrySky (the interceptor callback the player hands out): continues through the interceptor chain, then plays.
package com.lzx.starrysky.intercept;

import android.util.Log;

import com.lzx.basecode.MainLooper;
import com.lzx.starrysky.SongInfo;

import java.util.List;

public class InterceptorChainCallback implements InterceptorCallback {

    /** What the chain plays into. */
    public interface Target {
        void play(SongInfo info);

        boolean superseded();
    }

    private final List<StarrySkyInterceptor> chain;
    private final int next;
    private final MainLooper looper;
    private final Target target;

    public InterceptorChainCallback(List<StarrySkyInterceptor> chain, int next, MainLooper looper, Target target) {
        this.chain = chain;
        this.next = next;
        this.looper = looper;
        this.target = target;
    }

    /** Continue: the next interceptor, or play when none is left. */
    @Override
    public void onContinue(SongInfo info) {
        if (next < chain.size()) {
            chain.get(next).process(info, looper, new InterceptorChainCallback(chain, next + 1, looper, target));
        } else {
            target.play(info);
        }
    }

    /** Interrupt: the song is not played. */
    @Override
    public void onInterrupt(Throwable reason) {
        Log.w("StarrySky", "play interrupted", reason);
    }

    /** Whether a later play request has replaced this one. */
    public boolean isSuperseded() {
        return target.superseded();
    }
}
