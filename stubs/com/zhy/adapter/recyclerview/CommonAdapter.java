// Stand-in for zhy base-rvadapter (com.zhy.adapter.recyclerview.CommonAdapter): a MultiItemTypeAdapter with one row layout for every item.
package com.zhy.adapter.recyclerview;

import android.content.Context;

import java.util.List;

import com.zhy.adapter.recyclerview.base.ViewHolder;

public abstract class CommonAdapter extends MultiItemTypeAdapter {

    public CommonAdapter(Context context, final int layoutId, List datas) {
        super(context, datas);
        addItemViewDelegate(new com.zhy.adapter.recyclerview.base.ItemViewDelegate() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(Object item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                CommonAdapter.this.convert(holder, item, position);
            }
        });
    }

    /** Fills the row. */
    public abstract void convert(ViewHolder holder, Object item, int position);
}
