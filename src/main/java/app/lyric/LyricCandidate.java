/*
 * An immutable triple plus one shared static list; the list is a plain ArrayList, so adding from
 * several threads needs outside locking.
 */
package app.lyric;

import java.util.ArrayList;
import java.util.List;

/** One of the entries App lists at start: a hidden key, a name from the app's strings and a hidden value. */
public class LyricCandidate {
    public static final List<LyricCandidate> instances = new ArrayList<>();

    public final String key;
    public final String name;
    public final String value;

    public LyricCandidate(String key, String name, String value) {
        this.key = key;
        this.name = name;
        this.value = value;
    }
}
