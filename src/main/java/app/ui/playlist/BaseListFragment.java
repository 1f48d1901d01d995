/*
 * Once SongListBaseFragment's setup has assigned toolbar, replaces its DialogBackClickListener
 * with a BaseBackClickListener. super must run first, because toolbar is null before it.
 */
package app.ui.playlist;

import android.os.Bundle;
import android.view.View;

/** The browsing lists of playlists and albums: a SongListBaseFragment whose back button is its own. */
public abstract class BaseListFragment extends SongListBaseFragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setNavigationOnClickListener(new BaseBackClickListener(this));
    }
}
