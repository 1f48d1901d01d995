/*
 * A single decoded constant, read once when the class is first loaded.
 */
package app.filter;

import app.StringDecoder;

/** The words (hidden) whose songs the search result pages leave out while LyricSettings.firstRun is on. */
public class FilterConfig {
    public static final String filterText = StringDecoder.decode("");
}
