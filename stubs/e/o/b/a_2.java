// Stand-in for StarrySky (a player event callback): told when playback starts, pauses, stops, buffers, fails or completes a song.
package e.o.b;

import com.lzx.starrysky.SongInfo;

public interface a_2 {
    /** Buffering. */
    void a();

    /** Error with its code and message. */
    void b(int code, String message);

    /** The song finished playing. */
    void c(SongInfo song);

    /** Stopped. */
    void d();

    /** Playing. */
    void e();

    /** Paused. */
    void f();
}
