/*
 * Base RecyclerView adapter that holds an item list and a click listener. onItemClicked starts
 * StarrySky playback: it treats the listener as a PlaylistItemClickListener and plays the whole
 * item list of that listener's outer adapter, starting from the clicked song.
 */
package app.ui.widget;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;

import app.ui.dialog.PlaylistItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSongAdapter<TData, TViewHolder extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<TViewHolder> {
    public interface OnItemClickListener {}

    public OnItemClickListener listener;
    public List<TData> items = new ArrayList<>();
    public final Context context;

    public BaseSongAdapter(Context ctx) {
        // Keeps the application context, so the adapter does not hold the context passed in.
        context = ctx.getApplicationContext();
        LayoutInflater.from(ctx);
        items = new ArrayList<>();
        notifyDataSetChanged();
    }

    public List<TData> getItems() {
        return items;
    }

    public void onItemClicked(int position, View view) {
        if (this.listener != null) {
                // Positions at or beyond this adapter's size are only logged.
                if (position < items.size()) {
                    PlaylistItemClickListener playlistListener = (PlaylistItemClickListener) this.listener;
                    try {
                        // The song is looked up in the listener's outer adapter, not in this one.
                        // Its start index is found again with indexOf, which returns the first
                        // equal entry. Any error here is swallowed.
                        SongInfo song = playlistListener.outer.adapter.getItem(position);
                        StarrySky.with().playMusic(playlistListener.outer.adapter.getItems(), playlistListener.outer.adapter.getItems().indexOf(song));
                    }
                    catch (Throwable err) {
                        err.getMessage();
                    }
                } else {
                    Log.e("Adapter", "pos_error");
                }
            }
        }

    /**
     * Throws IndexOutOfBoundsException for positions outside items.
     */
    public TData getItem(int position) {
        return items.get(position);
    }
}
