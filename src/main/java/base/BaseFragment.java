/*
 * SupportFragment subclass that copies _mActivity and the argument bundle into fields during
 * onAttach, so subclasses can read them from then on. isAttached and navigateBack map onto isAdded
 * and pop.
 */
package base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/** A Fragmentation fragment under readable names: its activity and arguments once attached, isAttached, navigateBack. */
public class BaseFragment extends me.yokeyword.fragmentation.SupportFragment {
    public Activity activity;
    public Bundle arguments;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = _mActivity;
        arguments = getArguments();
    }

    public boolean isAttached() {
        return isAdded();
    }

    public void navigateBack() {
        pop();
    }
}
