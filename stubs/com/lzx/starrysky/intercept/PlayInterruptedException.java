// Stand-in for StarrySky (an exception type): the reason an interceptor gives when it interrupts a song.
package com.lzx.starrysky.intercept;

public class PlayInterruptedException extends Exception {
    public PlayInterruptedException(String message) {
        super(message);
    }
}
