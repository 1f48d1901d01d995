package app.device;

import app.StringDecoder;

/** Cover images (hidden addresses) handed out in turn to rows that come without one. */
public class RotatingPackageNames {
    private static final String[] names = {
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
    };
    private static int next;

    public static synchronized String nextName() {
        String name = names[next];
        next = (next + 1) % names.length;
        return name;
    }
}
