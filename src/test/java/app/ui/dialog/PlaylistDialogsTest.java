/*
 * Opens ChoosePlaylistDialog and CreatePlaylistDialog on a HostActivity and drives whichever
 * dialog was shown last. pick taps a list row, and name types into the EditText and presses the
 * button found by its label. Results are read back from PlaylistListDao and from the latest toast.
 * Row 0 of the chooser leads to the new-playlist dialog and later rows are existing playlists. The
 * tests therefore create a playlist first, then add to it or try its name again.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.lzx.starrysky.SongInfo;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.db.PlaylistListDao;
import app.device.UserPlaylist;
import app.ui.HostActivity;

/** Add to playlist as the MV screen and the song menus open it, and the new-playlist dialog. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistDialogsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity.
     */
    private final ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();

    @After
    public void close() {
        controller.destroy();
    }

    public static SongInfo song(String id) {
        SongInfo song = new SongInfo();
        song.setSongId(id);
        song.setSongName("Song " + id);
        song.setSongUrl("https://media.example/stream/" + id);
        return song;
    }

    /**
     * Idles the main looper between checks so posted callbacks and toasts run; gives up after
     * about 300 rounds of 10 ms.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Depth-first search for the first view of the type. Text is compared only when given, so with
     * text set the type must be a TextView.
     */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || ((android.widget.TextView) root).getText().toString().equals(text))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks a row of the latest dialog's list. */
    public static void pick(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class, null);
        // Turns the adapter's rows into child views so getChildAt(position) finds the row.
        shadowOf(list).populateItems();
        // The position also serves as the row id.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types a name into the latest (new playlist) dialog and confirms it. */
    public static void name(String name) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(root, EditText.class, null).setText(name);
        // The confirm button is found by its label, the create_playlist_hint string.
        find(root, Button.class, App.appContext.getString(R.string.create_playlist_hint)).performClick();
    }

    static List<String> songsOf(String playlist) {
        List<String> ids = new ArrayList<>();
        // Collects song ids in stored order from every playlist with this exact name.
        for (UserPlaylist result : PlaylistListDao.queryPlaylistLists()) {
            if (result.name.equals(playlist)) {
                result.songs.forEach(song -> ids.add(song.getSongId()));
            }
        }
        return ids;
    }

    private void choose(SongInfo song) {
        ChoosePlaylistDialog.newInstance(song).show(controller.get().getSupportFragmentManager(), "AddToPlaylist");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newPlaylistGetsTheSongAndAListedPlaylistGetsTheNext() throws Exception {
        choose(song("a"));
        // Row 0 opens the new-playlist dialog, which adds the song once the playlist is made.
        pick(0);
        name("Road");
        waitFor(() -> songsOf("Road").size() == 1);
        waitFor(() -> "Added to Road".equals(ShadowToast.getTextOfLatestToast()));

        choose(song("b"));
        // Road is now listed after the create row, so row 1 adds the song to it.
        pick(1);
        waitFor(() -> songsOf("Road").size() == 2);
        assertEquals(List.of("a", "b"), songsOf("Road"));
    }

    @Test
    public void aTakenNameMakesNoSecondPlaylist() throws Exception {
        // as the page's add button opens it
        CreatePlaylistDialog create = new CreatePlaylistDialog();
        // An empty Bundle gives the dialog arguments but no song, as when opened from the page's
        // add button.
        create.setArguments(new android.os.Bundle());
        create.show(controller.get().getSupportFragmentManager(), "CREATE_PLAYLIST");
        shadowOf(Looper.getMainLooper()).idle();
        name("Gym");
        waitFor(() -> App.appContext.getString(R.string.playlist_created).equals(ShadowToast.getTextOfLatestToast()));
        choose(song("c"));
        pick(0);
        // Reusing the name through the chooser must be refused with the playlist_exists toast.
        name("Gym");
        waitFor(() -> App.appContext.getString(R.string.playlist_exists).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, PlaylistListDao.queryPlaylistLists().size());
        // Song c was not added, since no playlist was made for it.
        assertTrue(songsOf("Gym").isEmpty());
    }
}
