package app.ui.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lzx.starrysky.SongInfo;
import com.selvovio.musicplayer.R;
import com.selvovio.musicplayer.bean.HomeModel;
import com.selvovio.musicplayer.ui.MusicMVActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.ui.HostActivity;

/** The browsing screens as the online home opens them: Fragmentation fragments stacked in a SupportActivity. */
@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {
    private ActivityController<HostActivity> controller;

    private HostActivity open(me.yokeyword.fragmentation.SupportFragment root) {
        controller = Robolectric.buildActivity(HostActivity.class).setup();
        controller.get().loadRootFragment(android.R.id.content, root, true, false);
        idle();
        return controller.get();
    }

    private void idle() {
        View root = controller.get().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private View row(RecyclerView list, int position) {
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Fragment top() {
        return (Fragment) controller.get().z();
    }

    @After
    public void close() {
        controller.destroy();
    }

    @Test
    public void aHomeRowOpensTheNewPipePlaylistWhichPagesOnAndOpensTheMvScreenAndTheSongMenu() throws Exception {
        HomeModel.HomeDataModel model = new HomeModel.HomeDataModel();
        model.name = "Night Drive Mix";
        model.url = "https://media.example/yt/playlist/pl03";
        ArrayList<HomeModel.HomeDataModel> data = new ArrayList<>();
        data.add(model);
        HomeListFragment home = new HomeListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", data);
        home.setArguments(args);
        open(home);
        waitFor(() -> home.songs.size() == 1);
        row(home.recyclerView, 0).performClick();
        idle();
        PlayListFragment playlist = (PlayListFragment) top();
        assertEquals("Night Drive Mix", playlist.placeholderView.getTitle().toString());
        // four streams a page; the second page comes as the end shows; the live stream is left out
        waitFor(() -> playlist.songs.size() == 5 && !playlist.hasMore());
        assertEquals("Neon Rain", ((TextView) row(playlist.recyclerView, 0).findViewById(R.id.tv_title)).getText().toString());
        row(playlist.recyclerView, 1).performClick();
        Intent mv = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MusicMVActivity.class.getName(), mv.getComponent().getClassName());
        assertEquals("Late Train Home", ((SongInfo) mv.getParcelableExtra("song")).n());
        assertEquals(5, mv.getParcelableArrayListExtra("list").size());
        row(playlist.recyclerView, 2).findViewById(R.id.menu_more).performClick();
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertEquals(2, ((android.widget.ListView) menu.getContentView()).getAdapter().getCount());
        controller.get().onBackPressed();
        idle();
        assertEquals(home, top());
    }
}
