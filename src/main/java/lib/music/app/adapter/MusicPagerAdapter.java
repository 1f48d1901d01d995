/*
 * Supplies the pager's two fragments from one array. The array is filled up front and then
 * overwritten with the instances the fragment manager actually attaches, so getPage returns the
 * live page rather than a detached one.
 */
package lib.music.app.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;

import app.ui.home.LyricsFragment;
import app.ui.home.PlayerFragment;

/** MusicActivity's pages: the player (0) and the lyrics (1). */
public class MusicPagerAdapter extends FragmentPagerAdapter {
    private final Fragment[] pages = {new PlayerFragment(), new LyricsFragment()};

    public MusicPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    /** The page at position as it lives in the pager (after a restore, the fragment manager's own). */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // After a restore, the manager hands back its re-created fragment instead of calling
        // getItem, so storing the result keeps getPage pointing at the page on screen.
        return pages[position] = (Fragment) super.instantiateItem(container, position);
    }

    public Fragment getPage(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any position other than 0 gets the lyrics title.
        return App.appContext.getString(position == 0 ? R.string.tab_song : R.string.tab_lyrics);
    }
}
