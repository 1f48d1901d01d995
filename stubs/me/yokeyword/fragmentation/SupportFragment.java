// Stand-in for Fragmentation (me.yokeyword.fragmentation.SupportFragment): an androidx Fragment that lives in a SupportActivity's stack.
package me.yokeyword.fragmentation;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment implements ISupportFragment {
    /** The activity this fragment was attached to. */
    public SupportActivity _mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (SupportActivity) context;
    }

    /** False lets the activity pop the stack. */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction(this);
    }

    /** Takes the top entry off the back stack this fragment is in. */
    public void pop() {
        getFragmentManager().popBackStack();
    }
}
