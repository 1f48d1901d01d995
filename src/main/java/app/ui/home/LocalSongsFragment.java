/*
 * Screen that lists songs with back navigation and a shuffle action. The list, the adapter and the
 * background loader all share one songs list.
 */
package app.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;
import com.selvovio.musicplayer.utils.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;

import app.music.ui.AdWrapperAdapter;
import app.music.ui.SongAdapter;
import task.ThreadUtils;

/**
 * Song list with a shuffle menu item. songs is filled by LocalSongsLoader, which starts at the
 * end of onViewCreated.
 */
public class LocalSongsFragment extends me.yokeyword.fragmentation.SupportFragment {
    public ArrayList<SongInfo> songs = new ArrayList<>();

    public RecyclerView recyclerView;
    public AdWrapperAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the fragment's container does not apply layout params to the
        // root view.
        return inflater.inflate(R.layout.fragment_local_songs, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Toolbar toolbar = view.findViewById(R.id.toolbar_main);
        toolbar.setTitle(R.string.local_songs);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the previous fragment in the stack.
                pop();
            }
        });

        Menu menu = toolbar.getMenu();
        MenuItem shuffleMenuItem = menu.findItem(R.id.menu_shuffle);
        shuffleMenuItem.setVisible(true);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.menu_shuffle) {
                    // With no songs loaded yet, the shuffle item does nothing.
                    if (songs != null && songs.size() > 0) {
                        // Shuffling a copy leaves songs, which the adapter displays, in its loaded
                        // order. Playback then starts at index 0 of the shuffled copy.
                        ArrayList<SongInfo> shuffled = new ArrayList<>();
                        shuffled.addAll(songs);
                        Collections.shuffle(shuffled);
                        StarrySky.with().playMusic(shuffled, 0);
                    }
                }
                // Returning false reports the click as unhandled for every item, including
                // shuffle.
                return false;
            }
        });

        recyclerView = view.findViewById(R.id.rv_local_songs);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(App.appContext));
        // The adapter holds the songs list itself, so LocalSongsLoader must fill this same
        // object rather than assign a new list to the field.
        SongAdapter innerAdapter = new SongAdapter(_mActivity, R.layout.item_local_song, songs);
        // The song adapter is wrapped, so the RecyclerView sees the wrapper's items rather than
        // SongAdapter directly.
        adapter = new AdWrapperAdapter(innerAdapter);
        recyclerView.setAdapter(adapter);

        // The loader starts only after the adapter is attached, so the list it fills already has a
        // view to show it.
        ThreadUtils.execute(new LocalSongsLoader(this));
    }
}
