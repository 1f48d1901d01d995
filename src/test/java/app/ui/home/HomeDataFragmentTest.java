/*
 * Hosts HomeDataFragment as the root with LyricSettings.cacheEnabled on. It waits until the
 * fragment has sections and its refresh spinner has stopped. The first test checks the two
 * built-in sections: a banner of type 13 with three items and a grid of type 14 with twelve, six
 * of them shown. It also checks that a refresh rebuilds them. The second test swaps in made-up
 * sections and taps banners, cards, titles and items, checking each screen opened and going back
 * after each tap.
 */
package app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvovio.musicplayer.R;
import com.selvovio.musicplayer.bean.HomeModel;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.lyric.LyricSettings;
import app.ui.HostActivity;
import app.ui.playlist.AlbumFragment;
import app.ui.playlist.HomeListFragment;
import app.ui.playlist.HomeSongsFragment;
import app.ui.playlist.OnlinePlaylistFragment;
import app.ui.playlist.PlayListFragment;
import app.ui.playlist.PlaylistDetailFragment;
import app.ui.playlist.PlaylistFragment;
import app.ui.playlist.HomeArtistsFragment;
import me.yokeyword.fragmentation.SupportFragment;

/** The online home (features on) as the main screen's first page, hosted the way loadRootFragment does. */
@RunWith(RobolectricTestRunner.class)
public class HomeDataFragmentTest {
    private ActivityController<HostActivity> controller;
    private HomeDataFragment page;

    @Before
    public void open() throws Exception {
        // Set before the fragment loads, since the home is built with features on; it is static,
        // so close resets it.
        LyricSettings.cacheEnabled = true;
        controller = Robolectric.buildActivity(HostActivity.class).setup();
        page = new HomeDataFragment();
        controller.get().loadRootFragment(android.R.id.content, page, true, false);
        // the hidden home address gives nothing: the task falls back to the sections it builds itself
        waitFor(() -> page.homeModels.size() > 0 && !page.swipeRefreshLayout.isRefreshing());
    }

    @After
    public void close() {
        controller.destroy();
        LyricSettings.cacheEnabled = false;
    }

    private void idle() {
        // Runs queued work first, then lays out at 480 by 800 so the list binds rows for what is
        // now shown.
        shadowOf(Looper.getMainLooper()).idle();
        View root = controller.get().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round lays out, moves the looper clock 20 ms and sleeps 10 ms; 300 rounds cover
        // about six seconds of looper time.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle();
            // the spinner stops half a second after the sections came
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private View row(RecyclerView list, int position) {
        // Scrolls first so a row below the 800-pixel window gets bound.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the view and gives the screen it opened, then goes back to the home page. */
    private SupportFragment open(View view) {
        view.performClick();
        idle();
        SupportFragment top = (SupportFragment) controller.get().getTopFragment();
        controller.get().onBackPressed();
        idle();
        // The back press must land on the home page again, so every tap starts from the same
        // screen.
        assertSame(page, controller.get().getTopFragment());
        return top;
    }

    /**
     * Builds a section of the given type with ids s<type>; item i has id "id" + i and one song
     * named "song " + i.
     */
    private static HomeModel section(int type, int items) {
        HomeModel model = new HomeModel();
        model.type = type;
        model.name = "section " + type;
        model.id = "s" + type;
        model.list = new ArrayList<>();
        for (int i = 0; i < items; i++) {
            HomeModel.HomeDataModel item = new HomeModel.HomeDataModel();
            item.id = "id" + i;
            item.name = "item " + i;
            item.url = "url" + i;
            item.thumbnails = "";
            item.songInfoList = new ArrayList<>();
            HomeModel.HomeModelItem song = new HomeModel.HomeModelItem();
            song.name = "song " + i;
            item.songInfoList.add(song);
            model.list.add(item);
        }
        return model;
    }

    @Test
    public void withoutItsSourceTheHomeShowsTheBuiltInBannerAndGridAndReloadsOnSwipe() throws Exception {
        assertEquals(2, page.homeModels.size());
        assertEquals(13, page.homeModels.get(0).type);
        assertEquals(3, page.homeModels.get(0).list.size());
        assertEquals(14, page.homeModels.get(1).type);
        assertEquals(12, page.homeModels.get(1).list.size());
        Banner banner = row(page.recyclerView, 0).findViewById(R.id.banner);
        assertEquals(3, banner.getRealCount());
        View grid = row(page.recyclerView, 1);
        assertEquals(page.getString(R.string.title_trending_albums), ((TextView) grid.findViewById(R.id.title)).getText().toString());
        // The grid row shows 6 of the section's 12 items.
        assertEquals(6, ((RecyclerView) grid.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        page.homeModels.clear();
        // The cleared list is shown first, so the refresh below has to fill it again.
        page.recyclerView.getAdapter().notifyDataSetChanged();
        // Calling the stored listener directly plays the part of a user's swipe; its private field
        // is read by reflection.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        page.swipeRefreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.swipeRefreshLayout)).onRefresh();
        // The refresh must rebuild the two sections and stop the spinner.
        waitFor(() -> page.homeModels.size() == 2 && !page.swipeRefreshLayout.isRefreshing());
    }

    /** A page of the row's banner. */
    private View bannerPage(View row) {
        // The ViewPager2's first child is its inner RecyclerView, and that list's first child is
        // the page shown.
        RecyclerView pages = (RecyclerView) ((Banner) row.findViewById(R.id.banner)).getViewPager2().getChildAt(0);
        return pages.getChildAt(0);
    }

    @Test
    public void eachSectionShowsAndItsTitleAndItemsOpenTheirScreens() throws Exception {
        // A type's place in this array is its row, so row 0 is type 2, row 1 type 11, and row 5
        // type 13.
        int[] types = {2, 11, 12, 3, 6, 13, 14, 15};
        page.homeModels.clear();
        for (int type : types) {
            page.homeModels.add(section(type, 8));
        }
        page.recyclerView.getAdapter().notifyDataSetChanged();
        RecyclerView list = page.recyclerView;

        // The type 2 banner opens an online playlist, and the type 13 banner in row 5 opens a
        // PlayListFragment.
        assertEquals(OnlinePlaylistFragment.class, open(bannerPage(row(list, 0))).getClass());
        assertEquals(PlayListFragment.class, open(bannerPage(row(list, 5))).getClass());
        for (int card : new int[]{R.id.songs_layout, R.id.album_layout, R.id.artist_layout}) {
            // Each of the three cards in row 1, type 11, opens an online playlist.
            assertEquals(OnlinePlaylistFragment.class, open(row(list, 1).findViewById(card)).getClass());
        }
        // row, items shown, the title's screen, an item's screen
        Object[][] table = {
                {2, 8, PlaylistDetailFragment.class, OnlinePlaylistFragment.class},
                {3, 8, HomeArtistsFragment.class, AlbumFragment.class},
                {4, 8, PlaylistFragment.class, OnlinePlaylistFragment.class},
                {6, 6, HomeListFragment.class, PlayListFragment.class},
                {7, 6, HomeSongsFragment.class, AlbumFragment.class}};
        // line[0] is both the row and the index into types, so row 3 must be titled section 3.
        // Rows 6 and 7 show 6 of their 8 items.
        for (Object[] line : table) {
            View section = row(list, (int) line[0]);
            assertEquals("section " + types[(int) line[0]], ((TextView) section.findViewById(R.id.title)).getText().toString());
            RecyclerView items = section.findViewById(R.id.recyclerView);
            assertEquals(line[1], items.getAdapter().getItemCount());
            assertEquals(line[2], open(section.findViewById(R.id.title_layout)).getClass());
            // The item at position 1 stands for every item of the section.
            assertEquals(line[3], open(row(items, 1)).getClass());
        }
        // In row 2, type 12, the second item shows its own name and its first song's name.
        View playlist = row(row(list, 2).<RecyclerView>findViewById(R.id.recyclerView), 1);
        assertEquals("item 1", ((TextView) playlist.findViewById(R.id.t_18)).getText().toString());
        assertEquals("song 1", ((TextView) playlist.findViewById(R.id.t_01)).getText().toString());
    }
}
