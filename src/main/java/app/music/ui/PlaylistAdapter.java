package app.music.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvovio.musicplayer.R;

import java.util.List;

import app.device.StringHolder;

public class PlaylistAdapter extends com.zhy.adapter.recyclerview.CommonAdapter {
    public View.OnClickListener itemClickListener;

    public PlaylistAdapter(Context context, int resource, List<StringHolder> list, RecyclerView recyclerView) {
        super(context, resource, list);
        this.recyclerView = recyclerView;
    }

    public RecyclerView recyclerView;

    @Override
    public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object o, int position) {
        StringHolder s = (StringHolder) o;
        holder.itemView.setOnClickListener(new ChannelTask(this, s));

        ((TextView) holder.getView(R.id.play_list_Item)).setText(s.value);

        holder.getView(R.id.ib_delete_history).setOnClickListener(new RemoveClickListener(this, s));
    }
}
