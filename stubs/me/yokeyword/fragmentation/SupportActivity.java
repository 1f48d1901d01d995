// Stand-in for Fragmentation (me.yokeyword.fragmentation.SupportActivity): an AppCompatActivity holding a stack of SupportFragments.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class SupportActivity extends AppCompatActivity {

    /** Puts the first fragment of the stack into the container (allowAnimation: no animations here). */
    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        Fragment fragment = (Fragment) toFragment;
        String tag = fragment.getClass().getName();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().add(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        commit(getSupportFragmentManager(), transaction);
    }

    /** The last stack fragment added to this activity, or null. */
    public ISupportFragment getTopFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof ISupportFragment) {
                return (ISupportFragment) fragments.get(i);
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        ISupportFragment top = getTopFragment();
        if (top == null || !dispatchBackPressed((Fragment) top)) {
            onBackPressedSupport();
        }
    }

    /** Pops the stack, or finishes when only the root is left. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    /** The visible child fragments are asked first, then the fragment itself. */
    private static boolean dispatchBackPressed(Fragment fragment) {
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child instanceof ISupportFragment && child.isResumed() && !child.isHidden()
                    && child.getUserVisibleHint() && dispatchBackPressed(child)) {
                return true;
            }
        }
        return ((ISupportFragment) fragment).onBackPressedSupport();
    }

    /** A transaction after the state was saved is kept (state loss) and reported to the installed handler. */
    static void commit(FragmentManager manager, FragmentTransaction transaction) {
        if (!manager.isStateSaved()) {
            transaction.commit();
            return;
        }
        IllegalStateException problem = new IllegalStateException("Can not perform this action after onSaveInstanceState");
        Fragmentation settings = Fragmentation.INSTANCE;
        if (settings != null && settings.debug) {
            throw problem;
        }
        if (settings != null && settings.handler != null) {
            settings.handler.onException(problem);
        }
        transaction.commitAllowingStateLoss();
    }
}
