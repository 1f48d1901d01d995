// Stand-in for StarrySky (the play interceptor): runs off the main thread before a song plays, then continues or interrupts through the callback.
package com.lzx.starrysky.intercept;

import com.lzx.basecode.MainLooper;
import com.lzx.starrysky.SongInfo;

public interface StarrySkyInterceptor {
    void process(SongInfo songInfo, MainLooper mainLooper, InterceptorCallback callback);
}
