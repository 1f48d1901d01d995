package app.ui.widget;

import android.content.Context;

import java.util.List;

public class SafeSongListAdapter extends com.zhy.adapter.recyclerview.MultiItemTypeAdapter {
    /**
     * Its item count falls back to 0 when the base count throws, so the list shows empty instead
     * of failing.
     */
    public SafeSongListAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    public int getItemCount() {
        try {
            return super.getItemCount();
        }
        catch (Throwable err) {
            err.printStackTrace();
            return 0;
        }
    }
}
