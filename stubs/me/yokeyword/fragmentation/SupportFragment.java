// Stand-in for Fragmentation (me.yokeyword.fragmentation.SupportFragment): an androidx Fragment that lives in a SupportActivity's stack.
package me.yokeyword.fragmentation;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment implements ISupportFragment {
    /** _mActivity: the activity this fragment was attached to. */
    public SupportActivity Y;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Y = (SupportActivity) context;
    }

    /** onBackPressedSupport(): false lets the activity pop the stack. */
    @Override
    public boolean a() {
        return false;
    }

    @Override
    public ExtraTransaction n() {
        return new ExtraTransaction(this);
    }

    /** pop(): takes the top entry off the back stack this fragment is in. */
    public void O0() {
        getFragmentManager().popBackStack();
    }
}
