// Stand-in for zhy base-rvadapter (com.zhy.adapter.recyclerview.base.ViewHolder): a RecyclerView holder that finds and keeps its child views.
package e.a0.a.a.e;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class c_2 extends RecyclerView.ViewHolder {
    /** mConvertView: the row view. */
    public final View b;
    private final SparseArray<View> views = new SparseArray<>();

    public c_2(View itemView) {
        super(itemView);
        b = itemView;
    }

    /** getView(id): the child view with that id, looked up once. */
    @SuppressWarnings("unchecked")
    public <T extends View> T c(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = b.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
