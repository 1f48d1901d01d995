// Stand-in for zhy base-rvadapter (com.zhy.adapter.recyclerview.base.ItemViewDelegate): one row type of a MultiItemTypeAdapter.
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate {
    /** The row layout. */
    int getItemViewLayoutId();

    /** Whether this delegate shows the item. */
    boolean isForViewType(Object item, int position);

    /** Fills the row. */
    void convert(ViewHolder holder, Object item, int position);
}
