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

public class StreamSource {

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
    public static final String logTag = StreamSource.class.getSimpleName();
    public static String[] splitParts = null;
    public static final ArrayList<String> searchTags = new ArrayList<>(1);
    public static l.e.a.a.j_2 nextPage = null; // cursor for the next page of searchSongsPaged results


    public static Pair<l.e.a.a.j_2, ArrayList<SongInfo>> searchSongs(String playlistUrl, l.e.a.a.j_2 page) throws Throwable {
        List items;
        ArrayList<SongInfo> songList = new ArrayList<>();
        if (page == null) {
            final l.e.a.a.g_2 result = l.e.a.a.s.b.i(l.c.a.g_2.k(0), playlistUrl);
            items = result.f();
            page = result.e();
        } else {
            final l.e.a.a.l_2 service = l.c.a.g_2.k(0);
            final l.e.a.a.f_2.a_2 result = service.c(service.d().c(playlistUrl)).m(page); // the page after that one
            items = result.a;
            page = result.b;
        }

        if (items != null) {

            for (l.e.a.a.v.g_2 item : (List<l.e.a.a.v.g_2>) items) {
                if (item.g() == l.e.a.a.v.k_2.d || item.g() == l.e.a.a.v.k_2.e_4 || item.g() == l.e.a.a.v.k_2.a || item.g() == l.e.a.a.v.k_2.f)
                    continue;

                SongInfo song = new SongInfo();

                // metadata
                song.M(StringDecoder.decode(""));
                song.H(item.e());
                song.I(item.b());
                song.A(item.h());
                song.G(item.d());
                song.N(item.e());

                songList.add(song);
            }

            return new Pair<>(page, songList);
        } else
            return null;
    }

    public static String getSongUrl(final String id, boolean refresh) throws Throwable {
        String url = "";

        /*
         * query return audio and video sources - get audio if available, else get video
         */

        if (!refresh) {
            try {
                url = CacheStore.getInstance(App.appContext).get(id + StringDecoder.decode(""));
                if (!TextUtils.isEmpty(url)) {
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

        final l.e.a.a.v.f_2 streamInfo = l.e.a.a.v.f_2.j(l.c.a.g_2.k(0), id);

        // get audio source or fallback to video source
        final List<l.e.a.a.v.a_2> audioSources = streamInfo.h();
        final List<l.e.a.a.v.m_2> videoSources = streamInfo.l();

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

            if (!TextUtils.isEmpty(firstUrl) && !refresh) {

                // add url to cache
                AppUtils.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        CacheStore.getInstance(App.appContext).put(id + StringDecoder.decode(""), CacheStore.expiryPrefix(300) + firstUrl);
                    }
                });
            }
        }

        if (!refresh)
            CacheStore.getInstance(App.appContext).put(new StringBuilder(id).append(StringDecoder.decode("")).toString(), url);

        return url;
    }

    public static synchronized String getVideoUrl(final String id) {
        try {
            // try cache first
            String url = CacheStore.getInstance(App.appContext).get(id + StringDecoder.decode(""));
            if (!TextUtils.isEmpty(url)) {
                return url;
            }

            final List<l.e.a.a.v.m_2> videoSources = l.e.a.a.v.f_2.j(l.c.a.g_2.k(0), id).l();

            if (videoSources != null && (videoSources.size() > 0)) {
                final l.e.a.a.v.d_2 source = videoSources.size() > 1 ? videoSources.get(1) : videoSources.get(0);
                url = source.url;

                if (!TextUtils.isEmpty(url)) {
                    // add url to cache
                    CacheStore.getInstance(App.appContext).put(id + StringDecoder.decode(""), CacheStore.expiryPrefix(300) + url);
                }
            }

            return url;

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
                    song.M(StringDecoder.decode(""));
                    song.H(id);
                    song.N(StringDecoder.decode("") + id);
                    song.I(title);
                    song.G(albumTitle);
                    song.A(artistName);

                    songList.add(song);
                }
            }
        }

        return songList;
    }

    public static Pair<l.e.a.a.j_2, ArrayList<HomeSection>> searchAlbums(final String keyword, l.e.a.a.j_2 page) throws Throwable {
        searchFilters.clear();
        // add filter to limit response to only albums
        searchFilters.add(StringDecoder.decode(""));

        List items;
        ArrayList<HomeSection> sections = new ArrayList<>();
        if (page == null) {
            final l.e.a.a.q.e_2 query = l.c.a.g_2.k(0).f().n(keyword, searchFilters, "");
            final l.e.a.a.g_2 result = l.e.a.a.t.c_2.i(l.c.a.g_2.k(0), query);
            page = result.e();
            items = result.f();
        } else {
            final l.e.a.a.l_2 service = l.c.a.g_2.k(0);
            final l.e.a.a.f_2.a_2 result = service.e(service.f().n(keyword, searchFilters, "")).m(page); // the page after that one
            page = result.b;
            items = result.a;
        }
        if (items != null) {
            for (l.e.a.a.c_2 item : (List<l.e.a.a.c_2>) items) {
                if (item instanceof l.e.a.a.s.c_2) {
                    HomeSection section = new HomeSection();
                    section.title = item.e();
                    section.description = item.b();
                    section.imageUrl = item.d();
                    section.songCount = (int) ((l.e.a.a.s.c_2) item).g();
                    sections.add(section);
                }
            }
            return new Pair<>(page, sections);
        }
        return null;
    }

    public static Pair<l.e.a.a.j_2, ArrayList<SongInfo>> searchTracks(final String keyword, l.e.a.a.j_2 page) throws Throwable {
        searchFilters.clear();
        // add filter to limit response to only songs
        searchFilters.add(StringDecoder.decode(""));

        List items;
        ArrayList<SongInfo> songList = new ArrayList<>();
        if (page == null) {
            final l.e.a.a.q.e_2 query = l.c.a.g_2.k(0).f().n(keyword, searchFilters, "");
            final l.e.a.a.g_2 result = l.e.a.a.t.c_2.i(l.c.a.g_2.k(0), query);
            page = result.e();
            items = result.f();
        } else {
            final l.e.a.a.l_2 service = l.c.a.g_2.k(0);
            final l.e.a.a.f_2.a_2 result = service.e(service.f().n(keyword, searchFilters, "")).m(page); // the page after that one
            page = result.b;
            items = result.a;
        }
        if (items != null) {

            for (l.e.a.a.c_2 item : (List<l.e.a.a.c_2>) items) {
                SongInfo song = new SongInfo();

                // metadata
                song.M(StringDecoder.decode(""));
                if (((l.e.a.a.v.g_2) item).g() == l.e.a.a.v.k_2.d || ((l.e.a.a.v.g_2) item).g() == l.e.a.a.v.k_2.e_4)
                    continue;
                song.H(((l.e.a.a.v.g_2) item).e());
                song.I(((l.e.a.a.v.g_2) item).b());
                song.A(((l.e.a.a.v.g_2) item).h());
                song.G(((l.e.a.a.v.g_2) item).d());
                song.N(item.e());

                songList.add(song);
            }
            return new Pair<>(page, songList);
        }
        return null;
    }

    public static ArrayList<SongInfo> searchSongsPaged(String keyword) {
        // use internal nextPage cursor
        try {
            List items;
            if (searchTags.size() == 0)
                searchTags.add(StringDecoder.decode(""));
            if (nextPage == null) {
                final l.e.a.a.q.e_2 query = l.c.a.g_2.k(1).f().n(keyword, searchTags, "");
                final l.e.a.a.g_2 result = l.e.a.a.t.c_2.i(l.c.a.g_2.k(1), query);
                nextPage = result.e();
                items = result.f();
            } else {
                final l.e.a.a.l_2 service = l.c.a.g_2.k(1);
                final l.e.a.a.q.e_2 query = l.c.a.g_2.k(1).f().n(keyword, searchTags, "");
                final l.e.a.a.f_2.a_2 result = service.e(query).m(nextPage); // the page after nextPage
                nextPage = result.b;
                items = result.a;
            }

            if (items != null) {
                ArrayList<SongInfo> songList = new ArrayList<>();
                for (l.e.a.a.c_2 item : (List<l.e.a.a.c_2>) items) {
                    if (item instanceof l.e.a.a.v.g_2) {
                        l.e.a.a.v.g_2 streamItem = (l.e.a.a.v.g_2) item;
                        SongInfo song = new SongInfo();

                        // metadata
                        song.M(StringDecoder.decode(""));
                        song.H(streamItem.e());
                        song.I(streamItem.b());
                        song.A(streamItem.h());
                        song.G(streamItem.d());
                        song.N(item.e());

                        songList.add(song);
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

        final l.e.a.a.v.f_2 streamInfo = l.e.a.a.v.f_2.j(l.c.a.g_2.k(0), id);
        final List<l.e.a.a.v.a_2> audioSources = streamInfo.h();
        final List<l.e.a.a.v.m_2> videoSources = streamInfo.l();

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
