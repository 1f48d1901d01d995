// Stand-in for Fragmentation (me.yokeyword.fragmentation.helper.ExceptionHandler): receives the problems Fragmentation meets.
package me.yokeyword.fragmentation.helper;

public interface ExceptionHandler {
    /** Does nothing unless the handler overrides it. */
    default void onException(Exception e) {
    }
}
