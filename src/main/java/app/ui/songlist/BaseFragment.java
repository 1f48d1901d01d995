/*
 * Plain Fragment base whose onAttach casts the context to Activity and stores it along with the
 * parent fragment. Both fields stay null until the fragment is attached.
 */
package app.ui.songlist;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/** The base of the search result pages: keeps the activity and the fragment that holds the page once attached. */
public class BaseFragment extends Fragment {
    public Activity activity;
    public Fragment parent;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        parent = getParentFragment();
    }
}
