// Stand-in for zhy base-rvadapter (com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper): shows header views before and footer views after another adapter's rows.
package e.a0.a.a.g;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import e.a0.a.a.e.c_2;

public class a_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** mHeaderViews: view type (key) to header view, in display order. */
    public SparseArrayCompat<View> a = new SparseArrayCompat<>();
    /** mFootViews: view type (key) to footer view, in display order. */
    public SparseArrayCompat<View> b = new SparseArrayCompat<>();
    private final RecyclerView.Adapter inner;

    public a_2(RecyclerView.Adapter adapter) {
        inner = adapter;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < a.size()) {
            return a.keyAt(position);
        }
        int innerCount = inner.getItemCount();
        if (position >= a.size() + innerCount) {
            return b.keyAt(position - a.size() - innerCount);
        }
        return inner.getItemViewType(position - a.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (a.get(viewType) != null) {
            return new c_2(a.get(viewType));
        }
        if (b.get(viewType) != null) {
            return new c_2(b.get(viewType));
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < a.size() || position >= a.size() + inner.getItemCount()) {
            return;
        }
        inner.onBindViewHolder(holder, position - a.size());
    }

    @Override
    public int getItemCount() {
        return a.size() + inner.getItemCount() + b.size();
    }
}
