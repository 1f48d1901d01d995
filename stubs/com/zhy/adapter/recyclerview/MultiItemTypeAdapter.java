// Stand-in for zhy base-rvadapter (com.zhy.adapter.recyclerview.MultiItemTypeAdapter): a RecyclerView adapter whose rows are drawn by delegates.
package com.zhy.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class MultiItemTypeAdapter extends RecyclerView.Adapter<ViewHolder> {
    public Context mContext;
    public List mDatas;
    private final List<ItemViewDelegate> delegates = new ArrayList<>();

    public MultiItemTypeAdapter(Context context, List datas) {
        mContext = context;
        mDatas = datas;
    }

    /** The view type of a row is the index of the first delegate that takes its item. */
    public MultiItemTypeAdapter addItemViewDelegate(ItemViewDelegate delegate) {
        delegates.add(delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = mDatas.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        // This stub throws even when no delegate has been added at all, unlike the library's
        // MultiItemTypeAdapter, which then falls back to RecyclerView's default view type.
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(mContext).inflate(delegates.get(viewType).getItemViewLayoutId(), parent, false);
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        delegates.get(holder.getItemViewType()).convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
