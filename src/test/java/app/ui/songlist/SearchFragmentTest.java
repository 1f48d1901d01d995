/*
 * Opens SearchFragment as the root fragment of a HostActivity, types keywords, fires the
 * keyboard's search action and checks what the result pages show. The static LyricSettings
 * switches choose the path: cacheEnabled off gives one LocalSongLoader result page, on gives a
 * five-tab pager; firstRun turns the keyword filter on and downloadEnabled routes taps to the song
 * menu. Each open() destroys the previous host, but the search history that ApiClient stores
 * stays, so later opens in one test list earlier searches. idle() lays the window out at 480×800
 * so RecyclerView rows get bound and can be found.
 */
package app.ui.songlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import app.device.AppUtils;
import app.lyric.ApiClient;
import app.lyric.LyricSettings;
import app.player.DownloadsChangedEvent;
import app.player.PlayingSongEvent;
import app.ui.HostActivity;
import app.ui.dialog.PlayModeDialog;
import app.ui.dialog.SongMenuDialog;
import es.claucookie.miniequalizerlibrary.EqualizerView;
import task.ThreadUtils;

/** The search page as the main screen holds it: a Fragmentation fragment in a SupportActivity. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    /**
     * Replaced on every open(); close() destroys the last one.
     */
    private ActivityController<HostActivity> controller;

    @Before
    public void filterOff() {
        // the keyword filter's hidden word lists match every keyword: off unless a test turns it on
        LyricSettings.firstRun = false;
        // Every source gets 180 s of media, so any song a test taps can start.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
    }

    private SearchFragment open() {
        // Destroys the earlier host first, so only one search page is alive at a time.
        if (controller != null) {
            controller.destroy();
        }
        controller = Robolectric.buildActivity(HostActivity.class).setup();
        SearchFragment page = new SearchFragment();
        controller.get().loadRootFragment(android.R.id.content, page, false, false);
        idle();
        // known limit: every hidden preference key is "", so the long that refreshAds keeps there (onResume, features
        // on) breaks the result pages' boolean read of their hidden key; the host clears it to run the engines
        App.musicPreferences.edit().remove("").commit();
        return page;
    }

    private void idle() {
        View root = controller.get().getWindow().getDecorView();
        // Without this measure and layout pass the window has no size, RecyclerView creates no
        // view holders, and row() would find nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void search(SearchFragment page, String keyword) {
        // Sets the text, then fires the search IME action as the keyboard's search key does.
        page.searchInput.setText(keyword);
        page.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private View row(RecyclerView list, int position) {
        idle();
        // Throws NullPointerException if that position is not bound after the layout pass.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(View root, int text) {
        // Depth-first: clicks every TextView whose text equals the string, so a repeated label
        // would be clicked more than once.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(root.getContext().getString(text))) {
            root.performClick();
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                click(((android.view.ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    @After
    public void close() {
        controller.destroy();
        // the player outlives the test: stop what a test started
        StarrySky.with().stopMusic();
    }

    /** The load view's message line (spinner first, then the message). */
    private static TextView message(SongListFragment page) {
        return (TextView) page.loadingView.getChildAt(1);
    }

    /**
     * Playlists are compared by song name.
     */
    private static List<String> names(List<SongInfo> songs) {
        List<String> names = new ArrayList<>();
        for (SongInfo song : songs) {
            names.add(song.getSongName());
        }
        return names;
    }

    @Test
    public void searchWithFeaturesOffFillsTheLocalPagePagesToTheEndAndMarksThePlayingRow() throws Exception {
        SearchFragment page = open();
        // With features off there is no engine pager, only the local result page.
        assertNull(page.pagerAdapter);
        assertTrue(page.resultFragment instanceof LocalSongLoader);
        search(page, "o");
        SongListFragment results = page.resultFragment;
        // four songs a page: the second page comes as the end of the list shows, then paging stops
        waitFor(() -> results.songs.size() == 5 && results.noMoreData);
        assertEquals(View.VISIBLE, page.emptyView.getVisibility());
        assertFalse(results.hasMorePages());
        assertTrue(results.loadMoreCallback.hasLoadedAllItems());
        // Marks song 1 as playing. Only its row's equalizer shows and animates; row 0's is gone.
        EventBus.getDefault().post(new PlayingSongEvent(results.songs.get(1).getSongId()));
        EqualizerView playing = row(results.recyclerView, 1).findViewById(R.id.equalizer_view);
        EqualizerView other = row(results.recyclerView, 0).findViewById(R.id.equalizer_view);
        assertTrue(playing.animating);
        assertEquals(View.VISIBLE, playing.getVisibility());
        assertEquals(View.GONE, other.getVisibility());
    }

    @Test
    public void featuresOnGiveFiveRememberedEnginesAndHiddenOnesShowTheLoadFailure() throws Exception {
        LyricSettings.cacheEnabled = true;
        SearchFragment page = open();
        assertNull(page.resultFragment);
        // Features on give five tabs in this order; the first tab searches as soon as the keyword
        // is submitted.
        assertEquals(5, page.tabLayout.getTabCount());
        assertEquals(Arrays.asList(OnlineSearchLoader.class, SearchSongFragment.class, ChartSongFragment.class,
                OnlineSearchFragment.class, OffsetSongFragment.class), Arrays.asList(page.pagerAdapter.fragments.stream().map(Object::getClass).toArray()));
        search(page, "o");
        SongListFragment first = page.pagerAdapter.fragments.get(0);
        waitFor(() -> first.songs.size() > 0);
        String failure = RuntimeEnvironment.getApplication().getString(R.string.load_failure);
        // Tabs 1 to 4 each end on load_failure with no songs.
        for (int tab = 1; tab < 5; tab++) {
            // a page swiped to searches the keyword by itself
            page.viewPager.setCurrentItem(tab);
            SongListFragment hidden = page.pagerAdapter.fragments.get(tab);
            waitFor(() -> message(hidden).getVisibility() == View.VISIBLE);
            assertEquals(failure, message(hidden).getText().toString());
            assertTrue(hidden.songs.isEmpty());
        }
        page.viewPager.setCurrentItem(2);
        controller.destroy();
        // the remembered tab (an int under the same key) is read in initView, before onResume's refreshAds
        controller = Robolectric.buildActivity(HostActivity.class).create().start();
        SearchFragment again = new SearchFragment();
        controller.get().loadRootFragment(android.R.id.content, again, false, false);
        idle();
        assertEquals(2, again.viewPager.getCurrentItem());
    }

    @Test
    public void keywordFilterOnBlocksTheResults() throws Exception {
        // With the filter on, the keyword is blocked: the message shows and no songs load.
        LyricSettings.firstRun = true;
        SearchFragment page = open();
        search(page, "o");
        SongListFragment results = page.resultFragment;
        waitFor(() -> message(results).getVisibility() == View.VISIBLE);
        assertTrue(results.songs.isEmpty());
    }

    @Test
    public void aKeywordWithNoMatchCoversTheEarlierResultsAndTakesTheirTaps() throws Exception {
        SearchFragment page = open();
        search(page, "o");
        SongListFragment results = page.resultFragment;
        waitFor(() -> results.songs.size() > 0);
        int[] where = new int[2];
        // Remembers where row 0 sat, to tap that spot after the result list is covered.
        row(results.recyclerView, 0).getLocationInWindow(where);
        List<String> queued = names(StarrySky.with().getPlayList());
        // A keyword with no match makes the earlier results' page show load_failure.
        search(page, "zzqx");
        waitFor(() -> message(results).getVisibility() == View.VISIBLE);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.load_failure), message(results).getText().toString());
        // Alpha 0xFF means the load view's background is fully opaque and hides the old rows.
        assertEquals(0xFF, ((ColorDrawable) results.loadingView.getBackground()).getAlpha());
        View window = controller.get().getWindow().getDecorView();
        // A down and up 20 px inside the old row's spot. The queue stays the same and nothing
        // plays, so the tap landed on the load view, not on the row.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            window.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, where[0] + 20, where[1] + 20, 0));
        }
        idle();
        assertEquals(queued, names(StarrySky.with().getPlayList()));
        assertFalse(StarrySky.with().isPlaying());
    }

    @Test
    public void tappingAResultPlaysTheListFromThereOrWithDownloadsOpensTheSongMenu() throws Exception {
        LyricSettings.cacheEnabled = true;
        SearchFragment page = open();
        search(page, "o");
        SongListFragment engine = page.pagerAdapter.fragments.get(0);
        waitFor(() -> engine.songs.size() > 2);
        // Tapping row 2 queues the engine's whole list and starts it from song 2.
        row(engine.recyclerView, 2).performClick();
        assertEquals(names(engine.songs), names(StarrySky.with().getPlayList()));
        waitFor(() -> StarrySky.with().isPlaying());
        assertEquals(engine.songs.get(2), StarrySky.with().getNowPlayingSongInfo());

        // With downloads on, the same tap opens the song menu instead of playing.
        LyricSettings.downloadEnabled = true;
        row(engine.recyclerView, 0).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SongMenuDialog);
    }

    /**
     * EventBus subscriber that counts DownloadsChangedEvent posts; EventBus calls only public
     * subscriber methods.
     */
    public static class Downloads {
        public int count;

        @Subscribe
        public void onDownload(DownloadsChangedEvent event) {
            count++;
        }
    }

    @Test
    public void songMenuPlaysFromTheSongAndDownloadsOnlyWhenAllowed() throws Exception {
        LyricSettings.downloadEnabled = true;
        SearchFragment page = open();
        search(page, "o");
        SongListFragment engine = page.pagerAdapter.fragments.get(0);
        // the first song only: a song played or saved keeps its URL in the cache other tests read
        waitFor(() -> engine.songs.size() > 0);
        row(engine.recyclerView, 0).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // next_btn plays the list from the song and closes the menu.
        menu.findViewById(R.id.next_btn).performClick();
        assertFalse(menu.isShowing());
        assertEquals(names(engine.songs), names(StarrySky.with().getPlayList()));

        row(engine.recyclerView, 0).performClick();
        // Without the audio-read permission close_btn only shows the login toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.close_btn).performClick();
        idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_login_pls), ShadowToast.getTextOfLatestToast());

        // With the permission the same button sends one download event and sets the song's
        // download URL to its stream address.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        Downloads downloads = new Downloads();
        EventBus.getDefault().register(downloads);
        SongInfo song = engine.songs.get(0);
        row(engine.recyclerView, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.close_btn).performClick();
        waitFor(() -> downloads.count == 1);
        assertTrue(song.getDownloadUrl().startsWith("https://media.example/stream/"));

        SongInfo unknown = new SongInfo();
        unknown.setSongId("nowhere");
        // A song with only an id gives the lyric_download_failed toast.
        SongMenuDialog.downloadSong(new SongMenuDialog(controller.get(), unknown, engine.songs));
        waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.lyric_download_failed).equals(ShadowToast.getTextOfLatestToast()));
        SongInfo video = new SongInfo();
        video.setType("msv_ysmic_musdic");
        // A song of this type opens the play-mode dialog instead, so the download count stays at
        // 1.
        SongMenuDialog.downloadSong(new SongMenuDialog(controller.get(), video, engine.songs));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.play_mode_free) != null);
        assertEquals(1, downloads.count);
    }

    @Test
    public void playModeChoicesSetTheModeAndTheAdOnesSetItAtOnceWhenNoAdPlays() {
        open();
        SongInfo video = new SongInfo();
        video.setType("msv_ysmic_musdic");
        PlayModeDialog dialog = new PlayModeDialog(controller.get(), video);
        // choice, box ticked, mode set
        int[][] cases = {{R.id.play_mode_free, 0, 0}, {R.id.play_mode_free, 1, 1}, {R.id.play_mode_ad, 0, 3},
                {R.id.play_mode_ad, 1, 2}, {R.id.play_mode_skip_ad, 0, 1}};
        for (int[] choice : cases) {
            dialog.showDialog();
            dialog.checkBox.setChecked(choice[1] == 1);
            // Reset before every click so each case starts from the same last-action time.
            AppUtils.lastActionTime = 0;
            dialog.waitingDialog.findViewById(choice[0]).performClick();
            assertEquals(choice[2], dialog.mode);
            assertFalse(dialog.waitingDialog.isShowing());
            // A null adCallback means the mode was set at once, with no ad waiting.
            assertNull(dialog.adCallback);
        }
    }

    @Test
    public void historyIsSavedListedSearchedAgainAndDeletedRowByRow() throws Exception {
        SearchFragment page = open();
        search(page, "o");
        waitFor(() -> ApiClient.getSearchHistory().size() == 1);
        // Spaces the two saves in time; the list then shows "pines", the later search, first.
        Thread.sleep(5);
        search(page, "pines");
        waitFor(() -> ApiClient.getSearchHistory().size() == 2);

        SearchFragment listed = open();
        // Three rows: two history entries plus a footer row. The footer test shows the same with
        // one entry: a count of 2, with the footer at row 1.
        waitFor(() -> listed.resultList.getAdapter().getItemCount() == 3);
        assertEquals("pines", ((TextView) row(listed.resultList, 0).findViewById(R.id.play_list_Item)).getText().toString());
        // Tapping the "o" entry puts it back in the field, hides the history and searches again,
        // giving the same 5 results.
        row(listed.resultList, 1).performClick();
        assertEquals("o", listed.searchInput.getText().toString());
        assertEquals(View.GONE, listed.resultList.getVisibility());
        SongListFragment results = listed.resultFragment;
        waitFor(() -> results.songs.size() == 5);

        SearchFragment again = open();
        waitFor(() -> again.resultList.getAdapter().getItemCount() == 3);
        // searched again, "o" is the latest now
        row(again.resultList, 0).findViewById(R.id.ib_delete_history).performClick();
        waitFor(() -> ApiClient.getSearchHistory().size() == 1);
        // With "o" deleted, "pines" is the only entry; deleting it hides the list and empties the
        // stored history.
        assertEquals("pines", again.historyItems.get(0).value);
        row(again.resultList, 0).findViewById(R.id.ib_delete_history).performClick();
        waitFor(() -> again.resultList.getVisibility() == View.GONE);
        assertTrue(ApiClient.getSearchHistory().isEmpty());
    }

    @Test
    public void footerAsksThenClearsTheWholeHistory() throws Exception {
        SearchFragment page = open();
        search(page, "o");
        waitFor(() -> ApiClient.getSearchHistory().size() == 1);
        SearchFragment again = open();
        waitFor(() -> again.resultList.getAdapter().getItemCount() == 2);
        // The footer row asks first. Cancel keeps the one entry; confirm clears the list, hides it
        // and empties the stored history.
        row(again.resultList, 1).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.string.cancel);
        assertEquals(1, again.historyItems.size());
        row(again.resultList, 1).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.string.clear_history_confirm);
        assertTrue(again.historyItems.isEmpty());
        assertEquals(View.GONE, again.resultList.getVisibility());
        waitFor(() -> ApiClient.getSearchHistory().isEmpty());
    }

    @Test
    public void typingShowsTheSuggestionsAndLooksThemUpOffTheMainThread() throws Exception {
        SearchFragment page = open();
        CountDownLatch hold = new CountDownLatch(1);
        // Blocks the worker thread so the lookups posted below wait in its queue and can be
        // checked.
        ThreadUtils.handler().post(() -> {
            try {
                hold.await();
            } catch (InterruptedException ignored) {
            }
        });
        page.searchInput.setText("pi");
        // Each change of text posts a new lookup. The second removes the first, so only the latest
        // is pending, and it is on a thread other than the main one.
        Runnable first = page.suggestionTask;
        page.searchInput.setText("pin");
        assertEquals(View.VISIBLE, page.historyList.getVisibility());
        assertEquals(View.GONE, page.resultList.getVisibility());
        Handler worker = ThreadUtils.handler();
        assertFalse(worker.getLooper() == Looper.getMainLooper());
        assertFalse(worker.hasCallbacks(first));
        assertTrue(worker.hasCallbacks(page.suggestionTask));
        hold.countDown();
        // the address is hidden: the lookup fails and the list keeps no suggestions
        CountDownLatch done = new CountDownLatch(1);
        // A marker posted after the lookup; waiting for it means the lookup has finished.
        worker.post(done::countDown);
        done.await();
        idle();
        // The lookup fails, so the suggestion adapter gets no cursor.
        assertNull(page.historyAdapter.getCursor());
    }

    @Test
    public void clearButtonEmptiesTheField() {
        SearchFragment page = open();
        page.searchInput.setText("pines");
        // The clear button empties the search field.
        page.getView().findViewById(R.id.clear_btn).performClick();
        assertEquals("", page.searchInput.getText().toString());
    }
}
