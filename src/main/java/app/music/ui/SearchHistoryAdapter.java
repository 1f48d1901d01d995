/*
 * Binds each SearchHistoryItem to a row: its value becomes the text, a row tap goes through
 * HistoryRowClickListener to itemClickListener, and a delete tap is handled by
 * RemoveClickListener. Both listeners are created anew on every bind, so a reused row acts on the
 * item it now shows.
 */
package app.music.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvovio.musicplayer.R;

import java.util.List;

import app.device.SearchHistoryItem;

public class SearchHistoryAdapter extends com.zhy.adapter.recyclerview.CommonAdapter {
    public View.OnClickListener itemClickListener;

    public SearchHistoryAdapter(Context context, int resource, List<SearchHistoryItem> list, RecyclerView recyclerView) {
        super(context, resource, list);
        this.recyclerView = recyclerView;
    }

    public RecyclerView recyclerView;

    @Override
    public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object item, int position) {
        // The list must hold only SearchHistoryItem objects, or this cast throws.
        SearchHistoryItem entry = (SearchHistoryItem) item;
        holder.itemView.setOnClickListener(new HistoryRowClickListener(this, entry));

        ((TextView) holder.getView(R.id.play_list_Item)).setText(entry.value);

        holder.getView(R.id.ib_delete_history).setOnClickListener(new RemoveClickListener(this, entry));
    }
}
