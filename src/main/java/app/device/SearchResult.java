package app.device;

import com.lzx.starrysky.SongInfo;

import java.util.List;

/** A user playlist as the screens show it: keyword is its id, artist its name, songs what it holds. */
public class SearchResult {
    public String keyword;
    public String artist;
    public List<SongInfo> songs;
}
