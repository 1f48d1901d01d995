// Stand-in for zhy base-rvadapter (com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper): shows header views before and footer views after another adapter's rows.
package com.zhy.adapter.recyclerview.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Unlike the library wrapper, this stub does not make header and footer rows span the full width
 * in grid or staggered layouts.
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** View type (key) to header view, in display order. */
    public SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();
    /** View type (key) to footer view, in display order. */
    public SparseArrayCompat<View> mFootViews = new SparseArrayCompat<>();
    private final RecyclerView.Adapter inner;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        inner = adapter;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderViews.size()) {
            return mHeaderViews.keyAt(position);
        }
        int innerCount = inner.getItemCount();
        if (position >= mHeaderViews.size() + innerCount) {
            return mFootViews.keyAt(position - mHeaderViews.size() - innerCount);
        }
        return inner.getItemViewType(position - mHeaderViews.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderViews.get(viewType) != null) {
            return new ViewHolder(mHeaderViews.get(viewType));
        }
        if (mFootViews.get(viewType) != null) {
            return new ViewHolder(mFootViews.get(viewType));
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < mHeaderViews.size() || position >= mHeaderViews.size() + inner.getItemCount()) {
            return;
        }
        inner.onBindViewHolder(holder, position - mHeaderViews.size());
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + inner.getItemCount() + mFootViews.size();
    }
}
