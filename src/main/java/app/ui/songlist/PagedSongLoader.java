/*
 * Fetches songs from SongSearch one page at a time, starting at page 1. page holds the next page
 * to request and hasMore records whether one exists. resetPaging returns both fields to their
 * starting values.
 */
package app.ui.songlist;

import android.util.Pair;

import com.lzx.starrysky.SongInfo;

import app.lyric.SongSearch;

import java.util.ArrayList;

public class PagedSongLoader extends SongListFragment {
    public volatile boolean hasMore = false;
    public int page = 1;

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
            // Saved before page is advanced, so the first-page flag describes the page just
            // fetched.
            int requestedPage = page;
            ArrayList<SongInfo> infos = SongSearch.searchSongs(page, keyword);
            // 50 results per page
            if (page * 50 < SongSearch.totalCount) {
                hasMore = true;
                page++;
            } else {
                hasMore = false;
            }
            return new Pair<>(requestedPage == 1, infos);

        } catch (Throwable throwable) {
            try {
                throwable.getMessage();
            } catch (Throwable throwable1) {
                throwable1.printStackTrace();
            }
        }
        // Reached only after a failure. page and hasMore keep their values, so the same page is
        // requested again.
        return null;
    }
}
