/*
 * Walks the browse screens through FragmentHost's open, top, row, text and controller: from a home
 * row into a playlist and back, and from an artist row to its albums and into an album's songs.
 * Each list gets its rows as a parcelable "data" list of HomeDataModel. The names and counts
 * checked are those served for the given addresses. A third test opens four list kinds whose
 * source answers nothing and expects the empty_list message on each.
 */
package app.ui.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lzx.starrysky.SongInfo;
import com.selvovio.musicplayer.R;
import com.selvovio.musicplayer.bean.HomeModel;
import com.selvovio.musicplayer.ui.MusicMVActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.ui.FragmentHost;

@RunWith(RobolectricTestRunner.class)
public class BrowsingTest extends FragmentHost {

    /**
     * A one-row list: one model with this name and URL.
     */
    private static ArrayList<HomeModel.HomeDataModel> row(String name, String url) {
        HomeModel.HomeDataModel model = new HomeModel.HomeDataModel();
        model.name = name;
        model.url = url;
        ArrayList<HomeModel.HomeDataModel> data = new ArrayList<>();
        data.add(model);
        return data;
    }

    /**
     * Generic so a caller gets back its own fragment type with the "data" arguments set.
     */
    private static <T extends SongListBaseFragment> T withData(T fragment, ArrayList<HomeModel.HomeDataModel> data) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Test
    public void aHomeRowOpensTheNewPipePlaylistWhichPagesOnAndOpensTheMvScreenAndTheSongMenu() throws Exception {
        HomeListFragment home = withData(new HomeListFragment(), row("Night Drive Mix", "https://media.example/yt/playlist/pl03"));
        open(home);
        waitFor(() -> home.songs.size() == 1);
        // Tapping the row pushes a PlayListFragment on top; its title is the row's name.
        row(home.recyclerView, 0).performClick();
        idle();
        PlayListFragment playlist = (PlayListFragment) top();
        assertEquals("Night Drive Mix", playlist.toolbar.getTitle().toString());
        // four streams a page; the second page comes as the end shows; the live stream is left out
        waitFor(() -> playlist.songs.size() == 5 && !playlist.hasMore());
        assertEquals("Neon Rain", text(row(playlist.recyclerView, 0), R.id.tv_title));
        // Tapping a song opens the MV screen with that song and the whole list of 5 as extras.
        row(playlist.recyclerView, 1).performClick();
        Intent mv = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MusicMVActivity.class.getName(), mv.getComponent().getClassName());
        assertEquals("Late Train Home", ((SongInfo) mv.getParcelableExtra("song")).getSongName());
        assertEquals(5, mv.getParcelableArrayListExtra("list").size());
        // The row's more button shows a popup menu with two items.
        row(playlist.recyclerView, 2).findViewById(R.id.menu_more).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertEquals(2, ((ListView) menu.getContentView()).getAdapter().getCount());
        // Back pops the playlist and leaves the home list on top.
        controller.get().onBackPressed();
        idle();
        assertEquals(home, top());
    }

    @Test
    public void anArtistsPageListsItsAlbumsFromNewPipeAndAnAlbumListsItsSongs() throws Exception {
        // This row has a name but no URL.
        HomeSongsFragment row = withData(new HomeSongsFragment(), row("Clara Vance", null));
        open(row);
        waitFor(() -> row.songs.size() == 1);
        row(row.recyclerView, 0).performClick();
        idle();
        AlbumFragment artist = (AlbumFragment) top();
        // The artist page holds its album list as its first child fragment, and that list's own
        // toolbar is hidden.
        ArtistListFragment albums = (ArtistListFragment) artist.getChildFragmentManager().getFragments().get(0);
        waitFor(() -> albums.songs.size() == 1);
        assertEquals(View.GONE, albums.toolbar.getVisibility());
        View album = row(albums.recyclerView, 0);
        assertEquals("Daybreak", text(album, R.id.tv_title));
        // The subtitle's "2 songs" matches the 2 songs the album then lists.
        assertEquals("2 songs", text(album, R.id.sub_title));
        album.performClick();
        idle();
        SongListFragment songs = (SongListFragment) top();
        waitFor(() -> songs.songs.size() == 2);
        assertEquals("Daybreak", songs.toolbar.getTitle().toString());
        assertEquals("Slow River", text(row(songs.recyclerView, 1), R.id.tv_title));
        // The toolbar's first child is clicked to go back, which returns to the artist page.
        songs.toolbar.getChildAt(0).performClick();
        idle();
        assertEquals(artist, top());
    }

    @Test
    public void listsOfTheHiddenHomeSourceShowTheEmptyView() throws Exception {
        // OnlinePlaylistFragment's factory sets its arguments; the other three get an empty Bundle
        // so none opens with null arguments.
        for (SongListBaseFragment list : new SongListBaseFragment[] {new PlaylistFragment(), new HomeArtistsFragment(), new PlaylistDetailFragment(), OnlinePlaylistFragment.newInstance("1", "Hits")}) {
            if (list.getArguments() == null) {
                list.setArguments(new Bundle());
            }
            open(list);
            waitFor(() -> list.emptyView.getChildAt(1).getVisibility() == View.VISIBLE);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.empty_list), ((TextView) list.emptyView.getChildAt(1)).getText().toString());
        }
    }
}
