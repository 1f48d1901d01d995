// Stand-in for Fragmentation (me.yokeyword.fragmentation.SupportFragment): an androidx Fragment that lives in a SupportActivity's stack; d0/x0/f0/K/L are the callers' names of Fragment's onCreateView/onViewCreated/onDestroyView/getString.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

    /** onCreateView under the callers' (obfuscated) name d0. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return d0(inflater, container, savedInstanceState);
    }

    public View d0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** onViewCreated under the callers' name x0. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        x0(view, savedInstanceState);
    }

    public void x0(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /** onDestroyView under the callers' name f0. */
    @Override
    public void onDestroyView() {
        f0();
    }

    public void f0() {
        super.onDestroyView();
    }

    /** getString(resId) */
    public final String K(int resId) {
        return getString(resId);
    }

    /** getString(resId, formatArgs) */
    public final String L(int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }

    /** pop(): takes the top entry off the back stack this fragment is in. */
    public void O0() {
        getFragmentManager().popBackStack();
    }
}
