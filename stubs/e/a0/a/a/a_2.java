// Stand-in for zhy base-rvadapter (com.zhy.adapter.recyclerview.CommonAdapter): a MultiItemTypeAdapter with one row layout for every item.
package e.a0.a.a;

import android.content.Context;

import java.util.List;

import e.a0.a.a.e.c_2;

public abstract class a_2 extends d_2 {

    public a_2(Context context, final int layoutId, List datas) {
        super(context, datas);
        a(new e.a0.a.a.e.a_2() {
            @Override
            public int b() {
                return layoutId;
            }

            @Override
            public boolean a(Object item, int position) {
                return true;
            }

            @Override
            public void c(c_2 holder, Object item, int position) {
                a_2.this.b(holder, item, position);
            }
        });
    }

    /** convert(holder, item, position): fills the row. */
    public abstract void b(c_2 holder, Object item, int position);
}
