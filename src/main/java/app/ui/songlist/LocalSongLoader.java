package app.ui.songlist;

import android.util.Pair;

import com.lzx.starrysky.SongInfo;

import app.StringDecoder;
import app.lyric.SongListRemote;
import app.lyric.StartupTask;

import java.util.ArrayList;
import java.util.Iterator;

public class LocalSongLoader extends SongListFragment {
    @Override
    public void resetPaging() {
        StartupTask.nextPage = null;
    }

    @Override
    public boolean hasMorePages() {
        return StartupTask.nextPage != null;
    }

    @Override
    public Pair<Boolean, ArrayList<SongInfo>> fetchSongs() {
        try {
            ArrayList<SongInfo> songInfos = SongListRemote.loadSongInfos(keyword);

            boolean firstpage = false;

            if (songInfos == null) {
                // fall back to the paged search; no next-page key means the first page
                ArrayList<SongInfo> encrptedInfos = null;
                firstpage = StartupTask.nextPage == null;
                encrptedInfos =
                        StartupTask.searchSongsPaged(keyword);

                if (firstpage)
                    return new Pair<>(true, encrptedInfos);
                else
                    return new Pair<>(false, encrptedInfos);
            } else {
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
        return null;
    }
}
