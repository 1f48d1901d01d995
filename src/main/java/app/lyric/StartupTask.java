package app.lyric;

import android.text.TextUtils;
import android.util.Pair;

import app.StringDecoder;
import app.device.AppUtils;
import app.model.HomeSection;
import com.lzx.starrysky.SongInfo;
import com.selvovio.musicplayer.App;
import app.playback.MusicPlayer;
import media.player.core.validation.Validator;
import promo.cache.storage.CacheStore;

import java.util.ArrayList;
import java.util.List;

public class StartupTask {

    public static final String delimiters =
            StringDecoder.decode("");
    public static final String rootKey; // JSON key used in the parseSongList path

    static {
        StringDecoder.decode("");
        rootKey = StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    public static String[] tokens = null;
    public static final ArrayList<String> searchFilters = new ArrayList<>(1); // set to filter by type before calling
    public static final String logTag = StartupTask.class.getSimpleName();
    public static String[] splitParts = null;
    public static final ArrayList<String> searchTags = new ArrayList<>(1);
    public static l.e.a.a.j_2 nextPage = null; // cursor for the next page of searchSongsPaged results


    public static Pair<l.e.a.a.j_2, ArrayList<SongInfo>> searchSongs(String searchQuery_, l.e.a.a.j_2 nextCursor_) throws Throwable {
        List res;
        ArrayList<SongInfo> songList = new ArrayList<>();
        Pair<l.e.a.a.j_2, ArrayList<SongInfo>> pair;
        if (nextCursor_ == null) {
            final l.e.a.a.g_2 ytRes = l.e.a.a.s.b.i(l.c.a.g_2.k(0), searchQuery_);
            res = ytRes.f();
            nextCursor_ = ytRes.e();
        } else {
            final l.e.a.a.l_2 yt = l.c.a.g_2.k(0);
            final l.e.a.a.f_2.a_2 ytRes = yt.c(yt.d().c(searchQuery_)).m(nextCursor_); // page after nextCursor
            res = ytRes.a;
            nextCursor_ = ytRes.b;
        }

        if (res != null) {

            for (l.e.a.a.v.g_2 item : (List<l.e.a.a.v.g_2>) res) {
                if (item.g() == l.e.a.a.v.k_2.d || item.g() == l.e.a.a.v.k_2.e_4 || item.g() == l.e.a.a.v.k_2.a || item.g() == l.e.a.a.v.k_2.f)
                    continue;

                SongInfo i = new SongInfo();

                // metadata
                i.setType(StringDecoder.decode(""));
                i.setSongId(item.e());
                i.setSongName(item.b());
                i.setArtist(item.h());
                i.setSongCover(item.d());
                i.setPageUrl(item.e());

                songList.add(i);
            }

            pair = new Pair<>(nextCursor_, songList);
            return pair;
        } else
            return null;
    }

    public static String getSongUrl(final String id, boolean bRefresh_) throws Throwable {
        String url = "";

        /*
         * query return audio and video sources - get audio if available, else get video
         */

        if (!bRefresh_) {
            try {
                url = CacheStore.getInstance(App.appContext).get(id + StringDecoder.decode(""));
                if (!TextUtils.isEmpty(url)) {
                    final boolean enabled = MusicPlayer.enabled;
                    final MusicPlayer player = MusicPlayer.instance;
                    final Validator validator = MusicPlayer.config.options.urlValidator;
                    if (validator != null) {
                        if (validator.isValid(url)) {
                            return url; // good to go
                        }

                        // remove the cached url that failed validation
                        CacheStore.getInstance(App.appContext).remove(id + StringDecoder.decode(""));
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        final l.e.a.a.v.f_2 sessionResp = l.e.a.a.v.f_2.j(l.c.a.g_2.k(0), id);

        // get audio source or fallback to video source
        final List<l.e.a.a.v.a_2> audioSources = sessionResp.h();
        final List<l.e.a.a.v.m_2> videoSources = sessionResp.l();

        l.e.a.a.v.d_2 source = null;
        if (audioSources != null && (audioSources.size() > 0)) {
            source = audioSources.get(0);
            url = source.url;
        } else if (videoSources != null && (videoSources.size() > 0)) {
            url = videoSources.get(0).url;
        } else {
            url = "";
        }

        // cache the first video source url in the background
        if (videoSources != null && videoSources.size() > 0) {
            final String firstUrl = videoSources.get(0).url;

            if (!TextUtils.isEmpty(firstUrl) && !bRefresh_) {

                // add url to cache
                AppUtils.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        CacheStore.getInstance(App.appContext).put(id + StringDecoder.decode(""), CacheStore.expiryPrefix(300) + firstUrl);
                    }
                });
            }
        }

        if (!bRefresh_)
            CacheStore.getInstance(App.appContext).put(new StringBuilder(id).append(StringDecoder.decode("")).toString(), url);

        return url;
    }

    public static synchronized String getAlbumArtUrl(final String id) {
        try {
            // try cache first
            String s = CacheStore.getInstance(App.appContext).get(id + StringDecoder.decode(""));
            if (!TextUtils.isEmpty(s)) {
                return s;
            }

            final List<l.e.a.a.v.m_2> videoSources = l.e.a.a.v.f_2.j(l.c.a.g_2.k(0), id).l();

            if (videoSources != null && (videoSources.size() > 0)) {
                final l.e.a.a.v.d_2 source = videoSources.size() > 1 ? videoSources.get(1) : videoSources.get(0);
                s = source.url;

                if (!TextUtils.isEmpty(s)) {
                    // add url to cache
                    CacheStore.getInstance(App.appContext).put(id + StringDecoder.decode(""), CacheStore.expiryPrefix(300) + s);
                }
            }

            return s;

        } catch (Throwable t) {
            t.printStackTrace();
        }

        return "";
    }

    public static ArrayList<SongInfo> parseSongList(com.grack.nanojson.JsonObject jsonResp) {
        if (jsonResp == null)
            return null;

        ArrayList<SongInfo> songList = new ArrayList<>();

        com.grack.nanojson.JsonArray lists = jsonResp.getObject(StringDecoder.decode("")).getObject(StringDecoder.decode("")).getArray(StringDecoder.decode("")).getObject(0).getObject(StringDecoder.decode("")).getObject(rootKey).getObject(StringDecoder.decode("")).getArray(StringDecoder.decode("")).getObject(0).getObject(StringDecoder.decode("")).getArray(StringDecoder.decode("")).getObject(0).getObject(StringDecoder.decode("")).getArray(StringDecoder.decode(""));

        if (lists.size() > 0) {

            for (int i = 0; i < lists.size(); i++) {
                com.grack.nanojson.JsonObject list = lists.getObject(i).getObject(StringDecoder.decode(""));

                String id = list.getString(StringDecoder.decode(""), null);
                String albumTitle = list.getObject(StringDecoder.decode("")).getArray(StringDecoder.decode("")).getObject(0).getString(StringDecoder.decode(""), null);
                String title = list.getObject(StringDecoder.decode("")).getArray(StringDecoder.decode("")).getObject(0).getString(StringDecoder.decode(""), null);
                String artistName = list.getObject(StringDecoder.decode("")).getArray(StringDecoder.decode("")).getObject(0).getString(StringDecoder.decode(""), null);

                if (title != null) for (String s : getDelimiters()) {
                    // the match result is not used
                    title.replaceAll(StringDecoder.decode(""), "").toLowerCase().contains(s);
                }

                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(title)) {

                    SongInfo song = new SongInfo();

                    // metadata
                    song.setType(StringDecoder.decode(""));
                    song.setSongId(id);
                    song.setPageUrl(StringDecoder.decode("") + id);
                    song.setSongName(title);
                    song.setSongCover(albumTitle);
                    song.setArtist(artistName);

                    songList.add(song);
                }
            }
        }

        return songList;
    }

    public static Pair<l.e.a.a.j_2, ArrayList<HomeSection>> searchAlbums(final String searchQuery_, l.e.a.a.j_2 nextCursor_) throws Throwable {
        searchFilters.clear();
        // add filter to limit response to only albums
        searchFilters.add(StringDecoder.decode(""));

        List res;
        Pair<l.e.a.a.j_2, ArrayList<HomeSection>> pair;
        ArrayList<HomeSection> arrayList = new ArrayList<>();
        if (nextCursor_ == null) {
            final l.e.a.a.q.e_2 query = l.c.a.g_2.k(0).f().n(searchQuery_, searchFilters, "");
            final l.e.a.a.g_2 ytRes = l.e.a.a.t.c_2.i(l.c.a.g_2.k(0), query);
            nextCursor_ = ytRes.e();
            res = ytRes.f();
        } else {
            final l.e.a.a.l_2 yt = l.c.a.g_2.k(0);
            final l.e.a.a.f_2.a_2 ytRes = yt.e(yt.f().n(searchQuery_, searchFilters, "")).m(nextCursor_); // page after nextCursor
            nextCursor_ = ytRes.b;
            res = ytRes.a;
        }
        if (res != null) {
            for (l.e.a.a.c_2 item : (List<l.e.a.a.c_2>) res) {
                if (item instanceof l.e.a.a.s.c_2) {
                    HomeSection section = new HomeSection();
                    section.title = item.e();
                    section.description = item.b();
                    section.imageUrl = item.d();
                    section.position = (int) ((l.e.a.a.s.c_2) item).g();
                    arrayList.add(section);
                }
            }
            pair = new Pair<>(nextCursor_, arrayList);
            return pair;
        }
        return null;
    }

    public static Pair<l.e.a.a.j_2, ArrayList<SongInfo>> searchTracks(final String searchQuery_, l.e.a.a.j_2 nextCursor_) throws Throwable {
        searchFilters.clear();
        // add filter to limit response to only songs
        searchFilters.add(StringDecoder.decode(""));

        List res;
        ArrayList<SongInfo> songList = new ArrayList<>();
        Pair<l.e.a.a.j_2, ArrayList<SongInfo>> pair;
        if (nextCursor_ == null) {
            final l.e.a.a.q.e_2 query = l.c.a.g_2.k(0).f().n(searchQuery_, searchFilters, "");
            final l.e.a.a.g_2 ytRes = l.e.a.a.t.c_2.i(l.c.a.g_2.k(0), query);
            nextCursor_ = ytRes.e();
            res = ytRes.f();
        } else {
            final l.e.a.a.l_2 yt = l.c.a.g_2.k(0);
            final l.e.a.a.f_2.a_2 ytRes = yt.e(yt.f().n(searchQuery_, searchFilters, "")).m(nextCursor_); // page after nextCursor
            nextCursor_ = ytRes.b;
            res = ytRes.a;
        }
        if (res != null) {

            for (l.e.a.a.c_2 item : (List<l.e.a.a.c_2>) res) {
                SongInfo i = new SongInfo();

                // metadata
                i.setType(StringDecoder.decode(""));
                if (((l.e.a.a.v.g_2) item).g() == l.e.a.a.v.k_2.d || ((l.e.a.a.v.g_2) item).g() == l.e.a.a.v.k_2.e_4)
                    continue;
                i.setSongId(((l.e.a.a.v.g_2) item).e());
                i.setSongName(((l.e.a.a.v.g_2) item).b());
                i.setArtist(((l.e.a.a.v.g_2) item).h());
                i.setSongCover(((l.e.a.a.v.g_2) item).d());
                i.setPageUrl(item.e());

                songList.add(i);
            }
            pair = new Pair<>(nextCursor_, songList);
            return pair;
        }
        return null;
    }

    public static ArrayList<SongInfo> searchSongsPaged(String searchQuery_) {
        // use internal nextPage cursor
        try {
            List res;
            if (searchTags.size() == 0)
                searchTags.add(StringDecoder.decode(""));
            if (nextPage == null) {
                final l.e.a.a.q.e_2 query = l.c.a.g_2.k(1).f().n(searchQuery_, searchTags, "");
                final l.e.a.a.g_2 ytRes = l.e.a.a.t.c_2.i(l.c.a.g_2.k(1), query);
                nextPage = ytRes.e();
                res = ytRes.f();
            } else {
                final l.e.a.a.l_2 yt = l.c.a.g_2.k(1);
                final l.e.a.a.q.e_2 query = l.c.a.g_2.k(1).f().n(searchQuery_, searchTags, "");
                final l.e.a.a.f_2.a_2 ytRes = yt.e(query).m(nextPage); // page after nextCursor
                nextPage = ytRes.b;
                res = ytRes.a;
            }

            if (res != null) {
                ArrayList<SongInfo> songList = new ArrayList<>();
                for (l.e.a.a.c_2 item : (List<l.e.a.a.c_2>) res) {
                    if (item instanceof l.e.a.a.v.g_2) {
                        l.e.a.a.v.g_2 streamItem = (l.e.a.a.v.g_2) item;
                        SongInfo i = new SongInfo();

                        // metadata
                        i.setType(StringDecoder.decode(""));
                        i.setSongId(streamItem.e());
                        i.setSongName(streamItem.b());
                        i.setArtist(streamItem.h());
                        i.setSongCover(streamItem.d());
                        i.setPageUrl(item.e());

                        songList.add(i);
                    }
                }
                return songList;
            }

        } catch (Throwable e) {
            e.getMessage();
        }
        return null;

    }

    public static String[] getDelimiters() {
        if (splitParts == null || splitParts.length == 0)
            splitParts = delimiters.split(StringDecoder.decode(""));

        return splitParts;
    }

    public static Pair<List<l.e.a.a.v.a_2>, List<l.e.a.a.v.m_2>> getSourceLists(String id) throws Throwable {

        final l.e.a.a.v.f_2 sessionResp = l.e.a.a.v.f_2.j(l.c.a.g_2.k(0), id);
        final List<l.e.a.a.v.a_2> audioSources = sessionResp.h();
        final List<l.e.a.a.v.m_2> videoSources = sessionResp.l();

        if (audioSources != null && (audioSources.size() > 0) && (videoSources != null && videoSources.size() > 0))
            return new Pair<>(audioSources, videoSources);
        else if (videoSources != null && videoSources.size() > 0)
            return new Pair<>(null, videoSources);
        else if (audioSources != null && audioSources.size() > 0)
            return new Pair<>(audioSources, null);
        else
            return null;
    }


}
