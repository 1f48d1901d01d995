// Stand-in for Fragmentation (me.yokeyword.fragmentation.ISupportFragment): what the activity asks of a fragment in its stack.
package me.yokeyword.fragmentation;

public interface ISupportFragment {
    /** onBackPressedSupport(): true when this fragment handled the back press. */
    boolean a();

    /** extraTransaction(): a transaction started from this fragment. */
    ExtraTransaction n();
}
