/*
 * Hands out the decoded cover addresses in turn, shared by every caller through one static index
 * that the synchronized method advances.
 */
package app.device;

import app.StringDecoder;

/** Cover images (hidden addresses) handed out in turn to rows that come without one. */
public class RotatingCoverUrls {
    private static final String[] urls = {
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
    };
    private static int next;

    public static synchronized String nextUrl() {
        String url = urls[next];
        // The modulo wraps the index, so with four entries successive calls return entries 0, 1,
        // 2, 3, then 0 again.
        next = (next + 1) % urls.length;
        return url;
    }
}
