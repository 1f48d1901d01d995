/*
 * Holds one decoded constant and one mutable static host value that any caller can overwrite at
 * run time.
 */
package app.lyric;

import app.StringDecoder;

/** Where OnlineSearchFragment posts its search form (hidden), and the host value read from that page for the form. */
public class AppConfig {
    public static final String baseUrl = StringDecoder.decode("");
    public static String currentHost = "";
}
