// Stand-in for Fragmentation (me.yokeyword.fragmentation.ExtraTransaction): pushes a fragment above another one.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class ExtraTransaction {
    private final Fragment from;

    public ExtraTransaction(Fragment from) {
        this.from = from;
    }

    /**
     * Adds the fragment to the container of the current one, hides the current
     * one and puts the change on the back stack, so that a back press brings the current one back.
     */
    public void start(ISupportFragment to) {
        Fragment toFragment = (Fragment) to;
        String tag = toFragment.getClass().getName();
        FragmentManager manager = from.getFragmentManager();
        SupportActivity.commit(manager, manager.beginTransaction()
                .add(from.getId(), toFragment, tag)
                .hide(from)
                .addToBackStack(tag));
    }
}
