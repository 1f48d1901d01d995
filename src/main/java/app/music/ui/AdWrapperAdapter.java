/*
 * Merges the wrapped adapter's rows with ad views in one RecyclerView list. Counting, view types
 * and binding each first ask whether a position holds an ad; otherwise they shift the position
 * back by the ads before it and defer to the wrapped adapter. Ad rows are never bound, and each
 * keeps the one View it was given.
 */
package app.music.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

/** Shows another adapter's rows with ad views put in between them: adItems maps a list position to its ad. */
public class AdWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Ad rows' view types start here, clear of the wrapped adapter's own types. */
    private static final int AD_TYPE_BASE = 300000;

    public final RecyclerView.Adapter wrapped;
    /**
     * Keys are positions in the combined list, and SparseArrayCompat keeps them in ascending
     * order, which both counting loops rely on.
     */
    public final SparseArrayCompat<AdItem> adItems = new SparseArrayCompat<>();

    public AdWrapperAdapter(RecyclerView.Adapter adapter) {
        wrapped = adapter;
        // a change the wrapped adapter reports (such as the playing row) redraws the list
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    /** An ad view and its own view type (each ad view gets a type of its own). */
    public static class AdItem {
        public final View view;
        public final int viewType;

        public AdItem(View view, int viewType) {
            this.view = view;
            this.viewType = viewType;
        }
    }

    /** The ad shown at this position, or null; an ad placed past the end of the rows is not shown. */
    private AdItem adAt(int position) {
        return position < getItemCount() ? adItems.get(position) : null;
    }

    @Override
    public int getItemCount() {
        int count = wrapped.getItemCount();
        // An ad counts only if its position falls within the rows counted so far. With 5 wrapped
        // rows and ads at 2 and 10, count goes from 5 to 6 and stops, so the ad at 10 is not
        // shown. An ad at 6 would instead raise the count to 7 and sit at the end.
        for (int i = 0; i < adItems.size() && adItems.keyAt(i) <= count; i++) {
            count++;
        }
        return count;
    }

    /** The wrapped adapter's position of the row shown at this position. */
    private int wrappedPosition(int position) {
        int ads = 0;
        // Subtracts the ads placed strictly before this position; with ads at 2 and 4, position 5
        // maps to wrapped row 3.
        for (int i = 0; i < adItems.size() && adItems.keyAt(i) < position; i++) {
            ads++;
        }
        return position - ads;
    }

    @Override
    public int getItemViewType(int position) {
        AdItem ad = adAt(position);
        if (ad != null) {
            return AD_TYPE_BASE + ad.viewType;
        }
        return wrapped.getItemViewType(wrappedPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (int i = 0; i < adItems.size(); i++) {
            View view = adItems.valueAt(i).view;
            if (AD_TYPE_BASE + adItems.valueAt(i).viewType == viewType) {
                // The same View goes to every holder of its type, and a View can have only one
                // parent, so it is first detached from any parent that still holds it.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                return new RecyclerView.ViewHolder(view) {
                };
            }
        }
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ad rows need no binding because their holder wraps the ad view itself.
        if (adAt(position) == null) {
            wrapped.onBindViewHolder(holder, wrappedPosition(position));
        }
    }
}
