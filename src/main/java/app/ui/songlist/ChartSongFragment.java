/*
 * Loads search results for the current keyword one numbered page at a time, starting at page 1,
 * and keeps the page counter that the base list fragment uses to decide whether to request more. A
 * full page of 40 songs moves to the next page and reports more data. Anything shorter, or a null
 * result, ends the paging.
 */
package app.ui.songlist;

import android.util.Pair;

import app.lyric.LyricCache;

import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;

public class ChartSongFragment extends SongListFragment {

    public int page = 1;
    public boolean hasMore = false;

    @Override
    public void resetPaging() {
        page = 1;
        hasMore = false;
    }

    @Override
    public boolean hasMorePages() {
        return hasMore;
    }

    @Override
    public Pair<Boolean, ArrayList<SongInfo>> fetchSongs() {
        try {
            // The page is captured before it is incremented, so the first flag reflects the page
            // just requested: page 1 returning 40 songs gives (true, songs) and moves the counter
            // to 2.
            int startPage = page;
            ArrayList<SongInfo> pageSongs = LyricCache.searchSongs(keyword, page);
            // Only an exact 40 counts as a full page, so a short last page such as 25 songs stops
            // paging and leaves the page number where it was.
            if (pageSongs != null && pageSongs.size() == 40) {
                page++;
                hasMore = true;
            } else {
                hasMore = false;
            }
            boolean isFirstPage = startPage == 1;
            return new Pair<>(isFirstPage, pageSongs);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // A null return makes the base fragment's post-execute step show the load-failure error.
        return null;
    }
}
