/*
 * Builds a bottom-sheet dialog that lists the shared queue in MusicMVActivity.playList, highlights
 * the row whose song id matches the song passed in, and scrolls to that song. Each row shows
 * cover, title and artist and wires a more-menu listener. A download button appears only when
 * download or cache is enabled and the song is not local. Tapping a row hands the dialog, host and
 * song to MvPlayClick. Rows read the static list at bind time, so they show whatever it holds
 * then.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzx.starrysky.SongInfo;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;
import com.selvovio.musicplayer.ui.MusicMVActivity;
import com.selvovio.musicplayer.utils.WrapContentLinearLayoutManager;

import app.device.AppUtils;
import app.lyric.LyricSettings;

public class SongListDialog extends com.google.android.material.bottomsheet.BottomSheetDialog {
    public RecyclerView recyclerView;

    public SongListDialog(Context context, final SongInfo song, MusicMVActivity host) {
        super(context, R.style.MBottomSheetDialog);
        setContentView(R.layout.dialog_song_list);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(App.appContext));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new com.zhy.adapter.recyclerview.CommonAdapter(context, R.layout.item_song_list, MusicMVActivity.playList) {
            @Override
            public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object item, int position) {
                final SongInfo rowSong = (SongInfo) item;
                AppUtils.loadImage(rowSong.getSongCover(), holder.getView(R.id.iv_cover), R.drawable.placeholder_square);
                // Matching is by song id, not object identity, so a different SongInfo for the
                // same song is still highlighted. Both branches set a colour because a recycled
                // row view keeps the previous row's colour.
                if(song.getSongId().equals(rowSong.getSongId())) {
                    ((TextView) holder.getView(R.id.title)).setTextColor(androidx.core.content.ContextCompat.getColor(App.appContext, R.color.colorSecondary));
                } else {
                    ((TextView) holder.getView(R.id.title)).setTextColor(androidx.core.content.ContextCompat.getColor(App.appContext, R.color.colorText));
                }
                holder.getView(R.id.iv_song_more).setOnClickListener(new SongMenuClickListener(this, rowSong));
                ((TextView) holder.getView(R.id.title)).setText(rowSong.getSongName());
                ((TextView) holder.getView(R.id.sub_title)).setText(rowSong.getArtist());
                // The GONE branch is needed for the same recycling reason; without it a local song
                // could show a download button left over from an earlier row.
                if(LyricSettings.isDownloadOrCacheEnabled() && !rowSong.isLocal()) {
                    holder.getView(R.id.menu_download).setVisibility(View.VISIBLE);
                    holder.getView(R.id.menu_download).setOnClickListener(new SongDownloadClickListener(this, rowSong));
                } else {
                    holder.getView(R.id.menu_download).setVisibility(View.GONE);
                }
                holder.mConvertView.setOnClickListener(new MvPlayClick(SongListDialog.this, host, rowSong));
            }
        });

        // scroll to the song that was passed in
        try {
            // indexOf relies on equals, not the id match used for highlighting, so a song it
            // cannot find gives -1. Any exception from the scroll is caught and printed so the
            // dialog still opens.
            recyclerView.scrollToPosition(MusicMVActivity.playList.indexOf(song));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
