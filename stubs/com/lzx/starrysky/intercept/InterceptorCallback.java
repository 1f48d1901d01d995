// Stand-in for StarrySky (InterceptorCallback): onContinue continues with the song, onInterrupt interrupts it.
package com.lzx.starrysky.intercept;

import com.lzx.starrysky.SongInfo;

public interface InterceptorCallback {
    void onContinue(SongInfo songInfo);

    void onInterrupt(Throwable exception);
}
