/*
 * Lists one of two Catalog record lists as a three-column grid. The arguments choose both the
 * toolbar title and the list. Each cell shows a record's image and title and passes its taps to
 * ItemClickListener, which is given the adapter and the record. The back arrow pops this fragment.
 */
package app.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovio.musicplayer.R;

import app.device.AppUtils;
import app.lyric.Catalog;

/**
 * The whole catalog behind a HomeFragment row's "more": the playlists of the rate_it row ("is_playlist") or the
 * favorites; an entry opens as the row's own items do (ItemClickListener).
 */
public class CatalogFragment extends me.yokeyword.fragmentation.SupportFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_catalog, container, false);
        // Arguments must be set, or getArguments returns null and this line throws. A missing
        // "is_playlist" key reads as false, which selects the favorites title and
        // Catalog.primaryRecords.
        boolean isPlaylist = getArguments().getBoolean("is_playlist");
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(isPlaylist ? R.string.rate_it : R.string.favorites);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The record lists are passed directly, so the grid shows whatever those lists hold at the
        // time it binds.
        recyclerView.setAdapter(new com.zhy.adapter.recyclerview.CommonAdapter(_mActivity, R.layout.item_card_item_thumbnail_two, isPlaylist ? Catalog.secondaryRecords : Catalog.primaryRecords) {
            @Override
            public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object item, int position) {
                Catalog.Record record = (Catalog.Record) item;
                // The image is loaded from the record's artist field, with the default list cover
                // as placeholder.
                AppUtils.loadImage(record.artist, holder.getView(R.id.image_view), R.drawable.ic_default_cover_list);
                ((TextView) holder.getView(R.id.title)).setText(record.title);
                holder.itemView.setOnClickListener(new ItemClickListener(this, record));
            }
        });
        return view;
    }
}
