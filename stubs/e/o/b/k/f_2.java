// Stand-in for StarrySky (the play interceptor): runs off the main thread before a song plays, then continues or interrupts through the callback.
package e.o.b.k;

import com.lzx.starrysky.SongInfo;

public interface f_2 {
    void a(SongInfo info, com.lzx.basecode.MainLooper looper, b callback);
}
