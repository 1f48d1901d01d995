// Stand-in for zhy base-rvadapter (com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper): the name SearchFragment gives the e.a0.a.a.g.a_2 wrapper.
package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

public class HeaderAndFooterRecyclerViewAdapter extends e.a0.a.a.g.a_2 {
    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
    }
}
