package app.ui.songlist;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import com.lzx.starrysky.SongInfo;

import app.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class OnlineSongLoader extends SongListFragment {
    public static final ArrayList<String> keywords = new ArrayList<>(1);
    public l.e.a.a.j_2 nextKey = null;

    @Override
    public Pair<Boolean, ArrayList<SongInfo>> fetchSongs() {
        try {
            List<l.e.a.a.c_2> items;
            l.e.a.a.g_2 result;
            boolean isFirstPage = false;
            ArrayList<SongInfo> songs = new ArrayList<>();
            if (nextKey == null) {
                result = l.e.a.a.t.c_2.i(l.c.a.g_2.k(0), l.c.a.g_2.k(0).f().n(keyword, keywords, ""));
                nextKey = result.e();
                items = result.f();
                isFirstPage = true;
            } else {
                l.e.a.a.f_2.a_2 loadResult = l.c.a.g_2.k(0).e(l.c.a.g_2.k(0).f().n(keyword, keywords, "")).m(nextKey);
                nextKey = loadResult.b;
                items = loadResult.a;
            }
            if (items != null) {
                for (l.e.a.a.c_2 item : items) {
                    SongInfo info = new SongInfo();
                    info.setType(StringDecoder.decode(""));
                    l.e.a.a.v.g_2 song = (l.e.a.a.v.g_2) item;
                    info.setSongId(song.e());
                    info.setArtist(song.h());
                    info.setSongName(song.b());
                    info.setSongCover(song.d());
                    info.setPageUrl(item.e());
                    songs.add(info);
                }
            }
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
        keywords.clear();
        keywords.add(StringDecoder.decode(""));
    }
}
