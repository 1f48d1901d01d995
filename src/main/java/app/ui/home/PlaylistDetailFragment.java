/*
 * Shows the songs of one user playlist. onViewCreated titles the toolbar from the "name" argument,
 * wires the back icon to pop, and binds a SongAdapter to the songs list. It then asks
 * ApiClient.getPlaylistSongs for the "id" argument inside a BackgroundTask run by ThreadUtils.
 * When onPostExecute receives the result, it appends the songs, toggles the empty view and
 * refreshes the adapter, but only if the fragment is still added.
 */
package app.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lzx.starrysky.SongInfo;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;
import com.selvovio.musicplayer.utils.WrapContentLinearLayoutManager;

import java.util.ArrayList;

import app.lyric.ApiClient;
import app.music.ui.SongAdapter;
import task.BackgroundTask;
import task.ThreadUtils;

/**
 * A user playlist's songs (args "name" and "id", as a playlist card passes them; HomeFragment opens it as
 * PlaylistFragment): a tap plays the playlist from that song; the empty view shows when it has none.
 */
public class PlaylistDetailFragment extends me.yokeyword.fragmentation.SupportFragment {
    /**
     * Final and only appended to, so the list given to the SongAdapter is the same one the fetched
     * songs are added to.
     */
    public final ArrayList<SongInfo> songs = new ArrayList<>();
    public RecyclerView recyclerView;
    public View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_playlist, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Toolbar toolbar = view.findViewById(R.id.toolbar_main);
        toolbar.setTitle(getArguments().getString("name"));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        emptyView = view.findViewById(R.id.empty_view);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(App.appContext));
        recyclerView.setAdapter(new SongAdapter(_mActivity, R.layout.item_local_song, songs));
        // Read once and made final so the anonymous task can capture it.
        final String id = getArguments().getString("id");
        ThreadUtils.execute(new BackgroundTask<ArrayList<SongInfo>>() {
            @Override
            public ArrayList<SongInfo> doInBackground() {
                return ApiClient.getPlaylistSongs(id);
            }

            @Override
            public void onPostExecute(ArrayList<SongInfo> result) {
                // The request may finish after the fragment has left its activity; without this
                // check, emptyView and recyclerView could belong to a view that is already gone.
                if (isAdded()) {
                    // result is added without a null check, so getPlaylistSongs has to return a
                    // list. An empty list leaves songs empty, and the line below then shows the
                    // empty view.
                    songs.addAll(result);
                    emptyView.setVisibility(songs.isEmpty() ? View.VISIBLE : View.GONE);
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }
}
