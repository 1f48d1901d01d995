/*
 * Runs a NewPipe search for the fragment's keyword on service 0 and turns the stream results into
 * SongInfo entries for the song list. When nextKey is null, the call uses SearchInfo.getInfo and
 * is flagged as a first page. Later calls fetch the page stored in nextKey from a search extractor
 * built from the same query. nextKey is therefore the paging state that resetPaging clears and
 * hasMorePages tests. The content filter list is static and shared by every instance, and
 * onViewCreated refills it before fetches use it.
 */
package app.ui.songlist;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import com.lzx.starrysky.SongInfo;

import app.StringDecoder;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.search.SearchInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

import java.util.ArrayList;
import java.util.List;

public class OnlineSearchLoader extends SongListFragment {
    /**
     * Shared by all instances of this class; each onViewCreated replaces its single entry.
     */
    public static final ArrayList<String> contentFilters = new ArrayList<>(1);
    public Page nextKey = null;

    @Override
    public Pair<Boolean, ArrayList<SongInfo>> fetchSongs() {
        try {
            StringDecoder.decode("");
            List<InfoItem> items;
            ListInfo result;
            boolean isFirstPage = false;
            ArrayList<SongInfo> songs = new ArrayList<>();
            if (nextKey == null) {
                result = SearchInfo.getInfo(NewPipe.getService(0), NewPipe.getService(0).getSearchQHFactory().fromQuery(keyword, contentFilters, ""));
                // If the service reports no further page, nextKey stays null. hasMorePages then
                // returns false, and another fetch would start over at the first page.
                nextKey = result.getNextPage();
                items = result.getRelatedItems();
                isFirstPage = true;
            } else {
                ListExtractor.InfoItemsPage loadResult = NewPipe.getService(0).getSearchExtractor(NewPipe.getService(0).getSearchQHFactory().fromQuery(keyword, contentFilters, "")).getPage(nextKey);
                nextKey = loadResult.nextPage;
                items = loadResult.itemsList;
            }
            if (items != null) {
                for (InfoItem item : items) {
                    // Every item is cast to StreamInfoItem. An item of another kind throws
                    // ClassCastException, which the catch turns into a null result.
                    StreamInfoItem song = (StreamInfoItem) item;
                    // skip items of these stream types
                    if (song.getStreamType() == StreamType.LIVE_STREAM || song.getStreamType() == StreamType.AUDIO_LIVE_STREAM
                            || song.getStreamType() == StreamType.NONE || song.getStreamType() == StreamType.POST_LIVE_STREAM)
                        continue;
                    SongInfo info = new SongInfo();
                    info.setType(StringDecoder.decode(""));
                    info.setSongId(song.getUrl());
                    info.setSongName(song.getName());
                    info.setArtist(song.getUploaderName());
                    info.setSongCover(song.getThumbnailUrl());
                    info.setPageUrl(item.getUrl());
                    songs.add(info);
                }
            }
            // Skipped live or untyped items still use up the page, so a page can come back empty
            // while nextKey points to more.
            return new Pair<>(isFirstPage, songs);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    @Override
    public void resetPaging() {
        nextKey = null;
    }

    @Override
    public boolean hasMorePages() {
        return nextKey != null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared first, so the list holds exactly one entry however many times a view is created.
        contentFilters.clear();
        contentFilters.add(StringDecoder.decode(""));
    }
}
