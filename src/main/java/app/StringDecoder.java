/*
 * Every hidden string in the app is routed through decode, which returns its argument unchanged.
 */
package app;

/** The app's string hiding: every hidden string of the code passes through here. No decoding is done. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String encoded) {
        return encoded;
    }
}
