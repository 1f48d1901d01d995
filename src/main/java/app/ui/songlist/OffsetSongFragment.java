/*
 * Loads songs for the current keyword in blocks of 50, addressed by a starting offset rather than
 * a page number, and keeps that offset for the base list fragment's paging. A full block of 50
 * moves the offset forward and reports more data. A shorter block, or a null result, stops the
 * paging.
 */
package app.ui.songlist;

import android.util.Pair;

import app.lyric.OnlineSongSearcher;

import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;

public class OffsetSongFragment extends SongListFragment {

    public int offset = 0;
    public boolean hasMore = false;

    @Override
    public void resetPaging() {
        offset = 0;
        hasMore = false;
    }

    @Override
    public boolean hasMorePages() {
        return hasMore;
    }

    @Override
    public Pair<Boolean, ArrayList<SongInfo>> fetchSongs() {
        try {
            // The offset is captured before it advances, so the first flag is true only for the
            // request made at offset 0; a full block there moves the offset to 50 and then to 100.
            int startOffset = offset;
            ArrayList<SongInfo> pageSongs = OnlineSongSearcher.fetchSongList(keyword, offset);
            // Only an exact 50 keeps paging, and the offset then advances by the same 50.
            if (pageSongs != null && pageSongs.size() == 50) {
                offset = offset + 50;
                hasMore = true;
            } else {
                hasMore = false;
            }
            boolean isFirstPage = startOffset == 0;
            return new Pair<>(isFirstPage, pageSongs);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // A null return after an exception is shown as the load-failure error by the base
        // fragment.
        return null;
    }
}
