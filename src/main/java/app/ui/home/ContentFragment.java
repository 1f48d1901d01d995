/*
 * Shows downloads as one RecyclerView whose items list mixes DownloadInfo entries (in progress)
 * and SongInfo entries (finished). MultiItemTypeAdapter hands each entry to the delegate whose
 * isForViewType matches its class. The rows adapter is wrapped in AdWrapperAdapter before it is
 * set on the list. onViewCreated finds the views, builds the adapter, and only then starts
 * DataLoader with this fragment on a background thread. The views, adapter, items and the two
 * lists are public fields of the fragment that is handed to DataLoader.
 */
package app.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;
import com.selvovio.musicplayer.utils.WrapContentLinearLayoutManager;

import java.util.ArrayList;

import app.device.AppUtils;
import app.model.DownloadInfo;
import app.music.ui.AdWrapperAdapter;
import task.ThreadUtils;

/**
 * The downloads screen (the home toolbars open it as SettingsFragment, SongsFragment and DownloadFragment): the
 * downloads in progress (downloading, from DownloadDao) above the done ones (downloaded, from ApiClient.querySongs), or
 * the empty view. DataLoader fills both lists, LoadDataRunnable one of them, and ContentRefresher shows them.
 */
public class ContentFragment extends me.yokeyword.fragmentation.SupportFragment {
    public Toolbar toolbar;
    public View emptyView;
    public RecyclerView recyclerView;
    public AdWrapperAdapter adapter;
    public ViewGroup adContainer;
    public View bannerView;
    /**
     * Backing list of the rows adapter, passed by reference. It should hold only DownloadInfo and
     * SongInfo objects, since no other class matches a delegate.
     */
    public final ArrayList<Object> items = new ArrayList<>();
    public ArrayList<DownloadInfo> downloading;
    /**
     * The queue a tapped finished row plays from. It must be set before such a row can be tapped.
     */
    public ArrayList<SongInfo> downloaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up in onViewCreated, after this layout has been inflated without being
        // attached to the container.
        return inflater.inflate(R.layout.fragment_downloads, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        toolbar = view.findViewById(R.id.toolbar_main);
        toolbar.setTitle(R.string.downloads);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        emptyView = view.findViewById(R.id.empty_view);
        adContainer = view.findViewById(R.id.ad_container);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(App.appContext));
        com.zhy.adapter.recyclerview.MultiItemTypeAdapter rows = new com.zhy.adapter.recyclerview.MultiItemTypeAdapter(_mActivity, items);
        rows.addItemViewDelegate(new DownloadingDelegate());
        rows.addItemViewDelegate(new DownloadedDelegate());
        // The list is given the ad wrapper rather than the rows adapter itself.
        adapter = new AdWrapperAdapter(rows);
        recyclerView.setAdapter(adapter);
        // Runs after the adapter is set, so the loader starts only once every view field is
        // filled.
        ThreadUtils.execute(new DataLoader(this));
    }

    /** A download in progress: its title and how much of it has come. */
    public class DownloadingDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_downloading;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            // The choice is made by class alone: a DownloadInfo always gets this row.
            return item instanceof DownloadInfo;
        }

        @Override
        public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object item, int position) {
            // Progress is complete * 100 / total as a whole percent. For example, 3 of 12 units
            // gives 300 / 12 = 25. A total of 0 or less shows 0 instead of dividing.
            DownloadInfo info = (DownloadInfo) item;
            ((TextView) holder.getView(R.id.tv_name)).setText(info.title);
            ((ProgressBar) holder.getView(R.id.progress)).setProgress(info.total > 0 ? (int) (info.complete * 100 / info.total) : 0);
        }
    }

    /** A downloaded song: a tap plays the downloaded songs from it. */
    public class DownloadedDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_downloaded;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            // The choice is made by class alone, so any SongInfo in items gets this row.
            return item instanceof SongInfo;
        }

        @Override
        public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object item, int position) {
            final SongInfo song = (SongInfo) item;
            ((TextView) holder.getView(R.id.tv_name)).setText(song.getSongName());
            ((TextView) holder.getView(R.id.tv_artist)).setText(song.getArtist());
            AppUtils.loadImage(song.getSongCover(), holder.getView(R.id.pic), R.drawable.ic_music);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole downloaded list becomes the play queue, starting at the first
                    // entry equal to the tapped song.
                    StarrySky.with().playMusic(downloaded, downloaded.indexOf(song));
                }
            });
        }
    }
}
