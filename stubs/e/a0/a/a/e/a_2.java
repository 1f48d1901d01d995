// Stand-in for zhy base-rvadapter (com.zhy.adapter.recyclerview.base.ItemViewDelegate): one row type of a MultiItemTypeAdapter.
package e.a0.a.a.e;

public interface a_2 {
    /** getItemViewLayoutId(): the row layout. */
    int b();

    /** isForViewType(item, position): whether this delegate shows the item. */
    boolean a(Object item, int position);

    /** convert(holder, item, position): fills the row. */
    void c(c_2 holder, Object item, int position);
}
