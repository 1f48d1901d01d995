/*
 * Handles a click on a catalog record. A record with an album value opens a URL-based song list,
 * and any other record opens a title-based one. Both screens start from the top fragment of the
 * activity that owns the adapter.
 */
package app.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.lyric.Catalog;

public class ItemClickListener implements View.OnClickListener {
    public final com.zhy.adapter.recyclerview.MultiItemTypeAdapter adapter;
    public final Catalog.Record item;

    public ItemClickListener(com.zhy.adapter.recyclerview.MultiItemTypeAdapter adapter, Catalog.Record item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // TextUtils.isEmpty treats null and empty the same, so either one falls through to the
        // SongListFragment keyed by the title.
        if (!TextUtils.isEmpty(this.item.album)) {
            // The adapter's context must be a SupportActivity, otherwise this cast throws.
            me.yokeyword.fragmentation.ExtraTransaction fragmentTransaction =
                    ((me.yokeyword.fragmentation.SupportActivity) this.adapter.mContext).getTopFragment().extraTransaction();
            String name = this.item.title;
            String url = this.item.album;
            UrlSongListFragment fragment = new UrlSongListFragment();
            Bundle args = new Bundle();
            args.putString("name", name);
            args.putString("url", url);
            fragment.setArguments(args);
            fragmentTransaction.start(fragment);
        } else {
            ((me.yokeyword.fragmentation.SupportActivity) this.adapter.mContext).getTopFragment().extraTransaction().start(SongListFragment.newInstance(this.item.title));
        }

    }
}
