/*
 * Supplies songs for the song list from SongListRemote, and falls back to StreamSource's paged
 * search when that returns null. The paging state is the static StreamSource.nextPage: resetPaging
 * clears it for every user of that class, and hasMorePages reads it. fetchSongs returns a pair of
 * a first-page flag and the songs, or null if anything throws.
 */
package app.ui.songlist;

import android.util.Pair;

import com.lzx.starrysky.SongInfo;

import app.StringDecoder;
import app.lyric.SongListRemote;
import app.lyric.StreamSource;

import java.util.ArrayList;
import java.util.Iterator;

public class LocalSongLoader extends SongListFragment {
    @Override
    public void resetPaging() {
        StreamSource.nextPage = null;
    }

    @Override
    public boolean hasMorePages() {
        return StreamSource.nextPage != null;
    }

    @Override
    public Pair<Boolean, ArrayList<SongInfo>> fetchSongs() {
        try {
            ArrayList<SongInfo> songInfos = SongListRemote.loadSongInfos(keyword);

            boolean firstPage = false;

            if (songInfos == null) {
                // fall back to the paged search; no next-page key means the first page
                ArrayList<SongInfo> pagedSongs = null;
                // Checked before the search call, so the flag describes the page being requested
                // rather than the state afterwards.
                firstPage = StreamSource.nextPage == null;
                pagedSongs =
                        StreamSource.searchSongsPaged(keyword);

                if (firstPage)
                    return new Pair<>(true, pagedSongs);
                else
                    return new Pair<>(false, pagedSongs);
            } else {
                // Removes each song whose lowercased name or artist contains any of the decoded
                // strings. The iterator's own remove lets the list shrink during the loop. A list
                // from SongListRemote is always reported as a first page.
                Iterator<SongInfo> it = songInfos.iterator();
                while (it.hasNext()) {
                    SongInfo song = it.next();
                    if (song.getSongName().toLowerCase().contains(StringDecoder.decode(""))
                            || song.getArtist().toLowerCase().contains(StringDecoder.decode(""))
                            || song.getSongName().toLowerCase().contains(StringDecoder.decode(""))
                            || song.getArtist().toLowerCase().contains(StringDecoder.decode(""))
                            || song.getSongName().toLowerCase().contains(StringDecoder.decode(""))
                            || song.getArtist().toLowerCase().contains(StringDecoder.decode(""))
                            )
                        it.remove();
                }
                return new Pair<>(true, songInfos);
            }
        } catch (Throwable err) {
            err.printStackTrace();
        }
        // Reached only when an exception was caught, because both branches above return.
        return null;
    }
}
