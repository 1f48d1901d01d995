/*
 * Supplies the pages of a tabbed pager, one song-list fragment per search engine. The fragments
 * are created once in the constructor, in the order that sets the tabs, and handed back for each
 * position. The count comes from the fragment list, so only the first five of the ten titles are
 * shown.
 */
package app.music.ui;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.ui.songlist.ChartSongFragment;
import app.ui.songlist.OffsetSongFragment;
import app.ui.songlist.OnlineSearchFragment;
import app.ui.songlist.OnlineSearchLoader;
import app.ui.songlist.SearchSongFragment;
import app.ui.songlist.SongListFragment;

public class EnginePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    /**
     * Indexed by page position; with five fragments, positions 0 to 4 map to "Engine 1" to "Engine
     * 5".
     */
    public String[] titles = new String[]{"Engine 1", "Engine 2", "Engine 3", "Engine 4", "Engine 5", "Engine 6", "Engine 7", "Engine 8",
            "Engine 9", "Engine 10"};
    public ArrayList<SongListFragment> fragments;

    public EnginePagerAdapter(androidx.fragment.app.FragmentManager fm, int behavior) {
        super(fm, behavior);
        fragments = new ArrayList<>();
        // Each call builds a SongListFragment for the given class; the list order is the page
        // order.
        fragments.add(SongListFragment.createFragmentByClass(OnlineSearchLoader.class));
        fragments.add(SongListFragment.createFragmentByClass(SearchSongFragment.class));
        fragments.add(SongListFragment.createFragmentByClass(ChartSongFragment.class));
        fragments.add(SongListFragment.createFragmentByClass(OnlineSearchFragment.class));
        fragments.add(SongListFragment.createFragmentByClass(OffsetSongFragment.class));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the pre-built instance rather than a new one; the base FragmentPagerAdapter
        // calls this only when the fragment manager holds no fragment for this position.
        return fragments.get(position);
    }
}
