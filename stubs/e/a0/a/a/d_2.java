// Stand-in for zhy base-rvadapter (com.zhy.adapter.recyclerview.MultiItemTypeAdapter): a RecyclerView adapter whose rows are drawn by delegates.
package e.a0.a.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import e.a0.a.a.e.a_2;
import e.a0.a.a.e.c_2;

public class d_2 extends RecyclerView.Adapter<c_2> {
    /** mContext */
    public Context d_4;
    /** mDatas */
    public List b_3;
    private final List<a_2> delegates = new ArrayList<>();

    public d_2(Context context, List datas) {
        d_4 = context;
        b_3 = datas;
    }

    /** addItemViewDelegate(delegate): the view type of a row is the index of the first delegate that takes its item. */
    public d_2 a(a_2 delegate) {
        delegates.add(delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = b_3.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).a(item, position)) {
                return i;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position);
    }

    @Override
    public c_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(d_4).inflate(delegates.get(viewType).b(), parent, false);
        return new c_2(row);
    }

    @Override
    public void onBindViewHolder(c_2 holder, int position) {
        delegates.get(holder.getItemViewType()).c(holder, b_3.get(position), position);
    }

    @Override
    public int getItemCount() {
        return b_3.size();
    }
}
