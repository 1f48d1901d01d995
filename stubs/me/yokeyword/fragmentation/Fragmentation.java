// Stand-in for Fragmentation (me.yokeyword.fragmentation.Fragmentation): the settings installed once by the application.
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.helper.ExceptionHandler;

public class Fragmentation {
    /** The installed settings (builder.install()). */
    public static Fragmentation d;

    final boolean debug;
    final ExceptionHandler handler;

    public Fragmentation(FragmentationBuilder builder) {
        debug = builder.a;
        handler = builder.b;
    }

    public static class FragmentationBuilder {
        /** debug: a transaction after onSaveInstanceState throws instead of being reported. */
        public boolean a;
        /** handleException: told about a transaction made after onSaveInstanceState. */
        public ExceptionHandler b;
    }
}
