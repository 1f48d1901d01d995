/*
 * Template for the browsing lists. onViewCreated builds the toolbar, a loading empty view and a
 * CommonAdapter over songs whose convert calls bindItem, then runs the subclass's initViews and
 * finally load. load runs loadData through ThreadUtils and appends any page. It then either shows
 * a message in the empty view or hides it. After the first page, if hasMore is true, it binds a
 * Paginate that calls load again near the end of the list. isLoading and loadMore are the state
 * that load and Paginate share.
 */
package app.ui.playlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.paginate.Paginate;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;
import com.selvovio.musicplayer.ui.widget.LoadingEmptyView;
import com.selvovio.musicplayer.utils.WrapContentLinearLayoutManager;

import java.util.ArrayList;

import task.BackgroundTask;
import task.ThreadUtils;

/**
 * The base of the browsing lists: a toolbar titled by setTitle, rows of getLayoutRes()
 * that bindItem fills, and the pages that loadData gives off the main thread, the next one while hasMore().
 */
public abstract class SongListBaseFragment extends me.yokeyword.fragmentation.SupportFragment {
    /**
     * Never reassigned, so the list handed to the adapter is the same one every page is appended
     * to.
     */
    public ArrayList songs = new ArrayList();
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public LoadingEmptyView emptyView;
    public Paginate loadMore;
    /**
     * True from the start of load until its result arrives. Paginate reads it through isLoading,
     * so it does not ask for another page in the meantime.
     */
    public boolean isLoading;

    public abstract void bindItem(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object item, int position);

    public abstract void initViews(View view, Bundle savedInstanceState);

    public abstract int getLayoutRes();

    public abstract ArrayList loadData();

    public abstract boolean hasMore();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_song_grid, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_arrow_back);
        toolbar.setNavigationOnClickListener(new DialogBackClickListener(this));
        emptyView = view.findViewById(R.id.empty_view);
        emptyView.showLoading();
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(App.appContext));
        recyclerView.setAdapter(new com.zhy.adapter.recyclerview.CommonAdapter(getContext(), getLayoutRes(), songs) {
            @Override
            public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object item, int position) {
                bindItem(holder, item, position);
            }
        });
        // initViews runs after toolbar and the adapter exist, so subclasses can call setTitle or
        // replace the back listener there. load comes last.
        initViews(view, savedInstanceState);
        load();
    }

    public void setTitle(String title) {
        toolbar.setTitle(title);
    }

    public void goBack() {
        pop();
    }

    /** Loads the next page and adds it; paging goes on while hasMore(). */
    public void load() {
        isLoading = true;
        ThreadUtils.execute(new BackgroundTask<ArrayList>() {
            @Override
            public ArrayList doInBackground() {
                return loadData();
            }

            @Override
            public void onPostExecute(ArrayList page) {
                // Cleared before the isAdded check, so a fragment that was detached never stays
                // marked as loading.
                isLoading = false;
                if (!isAdded()) {
                    return;
                }
                // A null page adds nothing, but the empty view and the paging state below are
                // still updated.
                if (page != null) {
                    songs.addAll(page);
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                // Example: if the first page is null or has zero rows, songs stays empty and
                // empty_list is shown; once any rows exist, the empty view is hidden.
                if (songs.isEmpty()) {
                    emptyView.showMessage(getString(R.string.empty_list));
                } else {
                    emptyView.hide();
                }
                // Paginate is bound only once, after the first page and only if more pages exist;
                // later calls just tell it whether to keep asking.
                if (loadMore == null && hasMore()) {
                    loadMore = Paginate.with(recyclerView, new Paginate.Callbacks() {
                        @Override
                        public void onLoadMore() {
                            load();
                        }

                        @Override
                        public boolean isLoading() {
                            return isLoading;
                        }

                        @Override
                        public boolean hasLoadedAllItems() {
                            return !hasMore();
                        }
                    }).build();
                } else if (loadMore != null) {
                    loadMore.setHasMoreDataToLoad(hasMore());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadMore != null) {
            // Unbinding and clearing loadMore means a recreated view binds a fresh Paginate to its
            // new RecyclerView after its first page.
            loadMore.unbind();
            loadMore = null;
        }
    }
}
