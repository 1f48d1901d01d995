// Stand-in for Fragmentation (me.yokeyword.fragmentation.ISupportFragment): what the activity asks of a fragment in its stack.
package me.yokeyword.fragmentation;

/**
 * Only two of the library interface's many methods are declared.
 */
public interface ISupportFragment {
    /** True when this fragment handled the back press. */
    boolean onBackPressedSupport();

    /** A transaction started from this fragment. */
    ExtraTransaction extraTransaction();
}
