// Stand-in for Fragmentation (me.yokeyword.fragmentation.Fragmentation): the settings installed once by the application.
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.helper.ExceptionHandler;

public class Fragmentation {
    /** The installed settings (builder.install()). */
    public static Fragmentation INSTANCE;

    final boolean debug;
    final ExceptionHandler handler;

    public Fragmentation(FragmentationBuilder builder) {
        debug = builder.debug;
        handler = builder.handler;
    }

    public static class FragmentationBuilder {
        /** A transaction after onSaveInstanceState throws instead of being reported. */
        public boolean debug;
        /** Told about a transaction made after onSaveInstanceState. */
        public ExceptionHandler handler;
    }
}
