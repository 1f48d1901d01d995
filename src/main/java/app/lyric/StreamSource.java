/*
 * Wraps the NewPipe extractor to list songs and albums and to resolve playable stream addresses.
 * The playlist and search methods share one paging pattern: with no Page they fetch the first page
 * through the Info classes, otherwise they ask an extractor for the given page. Each returns the
 * next Page with the mapped items, so callers feed it back in to continue. getSongUrl and
 * getVideoUrl keep resolved addresses in CacheStore under keys built from the id. Most methods use
 * service 0 while searchSongsPaged uses service 1, and the filter lists and the nextPage cursor
 * are shared static state without locking.
 */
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

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandler;
import org.schabi.newpipe.extractor.playlist.PlaylistInfo;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItem;
import org.schabi.newpipe.extractor.search.SearchInfo;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.Stream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;
import org.schabi.newpipe.extractor.stream.VideoStream;

import java.util.ArrayList;
import java.util.List;

public class StreamSource {

    /**
     * Split on demand by getDelimiters, which keeps the pieces in splitParts.
     */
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
    /**
     * searchAlbums and searchTracks clear and refill this shared list before each query, so those
     * calls must not overlap or one search can run with the other's filter.
     */
    public static final ArrayList<String> searchFilters = new ArrayList<>(1); // set to filter by type before calling
    public static final String logTag = StreamSource.class.getSimpleName();
    /**
     * Filled lazily by getDelimiters and reused afterwards.
     */
    public static String[] splitParts = null;
    /**
     * Filled once with a single decoded tag on the first searchSongsPaged call, then reused for
     * every later search.
     */
    public static final ArrayList<String> searchTags = new ArrayList<>(1);
    /**
     * Shared by every keyword, so it must be set back to null before a new search or the next call
     * keeps paging the old results. After the last page it comes back null, and the call after
     * that starts again from the first page.
     */
    public static Page nextPage = null; // cursor for the next page of searchSongsPaged results


    /**
     * Lists the streams of a playlist page by page; pass null for the first page and the returned
     * Page for the next.
     */
    public static Pair<Page, ArrayList<SongInfo>> searchSongs(String playlistUrl, Page page) throws Throwable {
        List items;
        ArrayList<SongInfo> songList = new ArrayList<>();
        // No page means the first request: PlaylistInfo loads the playlist and its first items
        // together.
        if (page == null) {
            final ListInfo result = PlaylistInfo.getInfo(NewPipe.getService(0), playlistUrl);
            items = result.getRelatedItems();
            page = result.getNextPage();
        } else {
            // Later pages go straight to a playlist extractor built from the same URL, without
            // reloading the playlist info.
            final StreamingService service = NewPipe.getService(0);
            final ListExtractor.InfoItemsPage result = service.getPlaylistExtractor(service.getPlaylistLHFactory().fromUrl(playlistUrl)).getPage(page); // the page after that one
            items = result.itemsList;
            page = result.nextPage;
        }

        // Null items give null for the whole call, while an empty list gives an empty page with
        // the cursor.
        if (items != null) {

            // Every related item must be a StreamInfoItem; any other kind throws
            // ClassCastException in this loop.
            for (StreamInfoItem item : (List<StreamInfoItem>) items) {
                // Live, audio live, post-live and NONE-typed streams are skipped, so a page can
                // hold fewer songs than the extractor returned.
                if (item.getStreamType() == StreamType.LIVE_STREAM || item.getStreamType() == StreamType.AUDIO_LIVE_STREAM || item.getStreamType() == StreamType.NONE || item.getStreamType() == StreamType.POST_LIVE_STREAM)
                    continue;

                SongInfo song = new SongInfo();

                // metadata
                song.setType(StringDecoder.decode(""));
                // The stream URL serves as both song id and page URL, and it is the id that
                // getSongUrl later resolves.
                song.setSongId(item.getUrl());
                song.setSongName(item.getName());
                song.setArtist(item.getUploaderName());
                song.setSongCover(item.getThumbnailUrl());
                song.setPageUrl(item.getUrl());

                songList.add(song);
            }

            // The returned Page is null after the last page, which is where callers stop.
            return new Pair<>(page, songList);
        } else
            return null;
    }

    /**
     * Resolves a playable address for a stream id: the validated cached value unless refresh is
     * set, else the first audio stream, else the first video stream, else an empty string. Lookup
     * failures from StreamInfo.getInfo are thrown to the caller.
     */
    public static String getSongUrl(final String id, boolean refresh) throws Throwable {
        String url = "";

        /*
         * query return audio and video sources - get audio if available, else get video
         */

        if (!refresh) {
            // Cache errors are logged and fall through to a live lookup instead of failing the
            // call.
            try {
                url = CacheStore.getInstance(App.appContext).get(id + StringDecoder.decode(""));
                if (!TextUtils.isEmpty(url)) {
                    final Validator validator = MusicPlayer.config.options.urlValidator;
                    // With no validator configured, a non-empty cached value is not returned and a
                    // fresh lookup runs.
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

        // Reached on every refresh and whenever the cache gave nothing usable.
        final StreamInfo streamInfo = StreamInfo.getInfo(NewPipe.getService(0), id);

        // get audio source or fallback to video source
        final List<AudioStream> audioSources = streamInfo.getAudioStreams();
        final List<VideoStream> videoSources = streamInfo.getVideoStreams();

        Stream source = null;
        // Only the first audio stream is taken, in the order the extractor lists them.
        if (audioSources != null && (audioSources.size() > 0)) {
            source = audioSources.get(0);
            url = source.url;
        } else if (videoSources != null && (videoSources.size() > 0)) {
            url = videoSources.get(0).url;
        } else {
            // With no streams of either kind the address is empty, and unless refresh is set that
            // empty value is still cached below.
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

    /**
     * Locks the class, so concurrent video lookups, network call included, run one at a time.
     * Returns the cached address when present, else the chosen video stream's address; any failure
     * gives an empty string.
     */
    public static synchronized String getVideoUrl(final String id) {
        try {
            // try cache first
            String url = CacheStore.getInstance(App.appContext).get(id + StringDecoder.decode(""));
            // A cached video address is returned without validation, unlike in getSongUrl.
            if (!TextUtils.isEmpty(url)) {
                return url;
            }

            final List<VideoStream> videoSources = StreamInfo.getInfo(NewPipe.getService(0), id).getVideoStreams();

            if (videoSources != null && (videoSources.size() > 0)) {
                // With two or more video streams the second one is taken: for streams [a, b, c]
                // the result is b; with one stream it is a.
                final Stream source = videoSources.size() > 1 ? videoSources.get(1) : videoSources.get(0);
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

    /**
     * Maps one nested JSON response into songs; a null response gives null, otherwise a list that
     * may be empty.
     */
    public static ArrayList<SongInfo> parseSongList(com.grack.nanojson.JsonObject jsonResp) {
        if (jsonResp == null)
            return null;

        ArrayList<SongInfo> songList = new ArrayList<>();

        // Each getObject(0) takes the first element at its level, so only the first section along
        // this chain is read.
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

                // Entries without an id or title are skipped; album title and artist may stay
                // null.
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(title)) {

                    SongInfo song = new SongInfo();

                    // metadata
                    song.setType(StringDecoder.decode(""));
                    song.setSongId(id);
                    // The page URL is a decoded prefix followed by the id.
                    song.setPageUrl(StringDecoder.decode("") + id);
                    song.setSongName(title);
                    // The album title value is what the song stores as its cover.
                    song.setSongCover(albumTitle);
                    song.setArtist(artistName);

                    songList.add(song);
                }
            }
        }

        return songList;
    }

    /**
     * Searches albums by keyword and maps each playlist result into a HomeSection; other result
     * kinds are dropped.
     */
    public static Pair<Page, ArrayList<HomeSection>> searchAlbums(final String keyword, Page page) throws Throwable {
        // The shared filter list is cleared and refilled here, so this must not run at the same
        // time as searchTracks.
        searchFilters.clear();
        // add filter to limit response to only albums
        searchFilters.add(StringDecoder.decode(""));

        List items;
        ArrayList<HomeSection> sections = new ArrayList<>();
        if (page == null) {
            final SearchQueryHandler query = NewPipe.getService(0).getSearchQHFactory().fromQuery(keyword, searchFilters, "");
            final ListInfo result = SearchInfo.getInfo(NewPipe.getService(0), query);
            page = result.getNextPage();
            items = result.getRelatedItems();
        } else {
            // For later pages the query is rebuilt from the keyword and filter, so the keyword
            // must be the one the page came from.
            final StreamingService service = NewPipe.getService(0);
            final ListExtractor.InfoItemsPage result = service.getSearchExtractor(service.getSearchQHFactory().fromQuery(keyword, searchFilters, "")).getPage(page); // the page after that one
            page = result.nextPage;
            items = result.itemsList;
        }
        if (items != null) {
            for (InfoItem item : (List<InfoItem>) items) {
                if (item instanceof PlaylistInfoItem) {
                    HomeSection section = new HomeSection();
                    // The result URL goes into title and the name into description, so readers of
                    // these sections take the address from title.
                    section.title = item.getUrl();
                    section.description = item.getName();
                    section.imageUrl = item.getThumbnailUrl();
                    // getStreamCount returns a long, narrowed here to int.
                    section.songCount = (int) ((PlaylistInfoItem) item).getStreamCount();
                    sections.add(section);
                }
            }
            return new Pair<>(page, sections);
        }
        return null;
    }

    /**
     * Searches songs by keyword with the shared filter list, returning the next Page with the
     * mapped songs, or null when no items came back.
     */
    public static Pair<Page, ArrayList<SongInfo>> searchTracks(final String keyword, Page page) throws Throwable {
        searchFilters.clear();
        // add filter to limit response to only songs
        searchFilters.add(StringDecoder.decode(""));

        List items;
        ArrayList<SongInfo> songList = new ArrayList<>();
        if (page == null) {
            final SearchQueryHandler query = NewPipe.getService(0).getSearchQHFactory().fromQuery(keyword, searchFilters, "");
            final ListInfo result = SearchInfo.getInfo(NewPipe.getService(0), query);
            page = result.getNextPage();
            items = result.getRelatedItems();
        } else {
            final StreamingService service = NewPipe.getService(0);
            final ListExtractor.InfoItemsPage result = service.getSearchExtractor(service.getSearchQHFactory().fromQuery(keyword, searchFilters, "")).getPage(page); // the page after that one
            page = result.nextPage;
            items = result.itemsList;
        }
        if (items != null) {

            for (InfoItem item : (List<InfoItem>) items) {
                SongInfo song = new SongInfo();

                // metadata
                song.setType(StringDecoder.decode(""));
                // Every result must be a StreamInfoItem or the cast throws ClassCastException;
                // only the two live types are skipped here, so post-live and NONE streams are
                // kept, unlike in searchSongs.
                if (((StreamInfoItem) item).getStreamType() == StreamType.LIVE_STREAM || ((StreamInfoItem) item).getStreamType() == StreamType.AUDIO_LIVE_STREAM)
                    continue;
                song.setSongId(((StreamInfoItem) item).getUrl());
                song.setSongName(((StreamInfoItem) item).getName());
                song.setArtist(((StreamInfoItem) item).getUploaderName());
                song.setSongCover(((StreamInfoItem) item).getThumbnailUrl());
                song.setPageUrl(item.getUrl());

                songList.add(song);
            }
            return new Pair<>(page, songList);
        }
        return null;
    }

    /**
     * Pages through service 1 with the shared nextPage cursor, one page per call. Returns the
     * page's songs, or null when no items came back or any step threw.
     */
    public static ArrayList<SongInfo> searchSongsPaged(String keyword) {
        // use internal nextPage cursor
        try {
            List items;
            if (searchTags.size() == 0)
                searchTags.add(StringDecoder.decode(""));
            if (nextPage == null) {
                final SearchQueryHandler query = NewPipe.getService(1).getSearchQHFactory().fromQuery(keyword, searchTags, "");
                final ListInfo result = SearchInfo.getInfo(NewPipe.getService(1), query);
                nextPage = result.getNextPage();
                items = result.getRelatedItems();
            } else {
                final StreamingService service = NewPipe.getService(1);
                final SearchQueryHandler query = NewPipe.getService(1).getSearchQHFactory().fromQuery(keyword, searchTags, "");
                final ListExtractor.InfoItemsPage result = service.getSearchExtractor(query).getPage(nextPage); // the page after nextPage
                nextPage = result.nextPage;
                items = result.itemsList;
            }

            if (items != null) {
                ArrayList<SongInfo> songList = new ArrayList<>();
                for (InfoItem item : (List<InfoItem>) items) {
                    // Results that are not streams are skipped instead of cast, so mixed result
                    // kinds don't throw here.
                    if (item instanceof StreamInfoItem) {
                        StreamInfoItem streamItem = (StreamInfoItem) item;
                        SongInfo song = new SongInfo();

                        // metadata
                        song.setType(StringDecoder.decode(""));
                        song.setSongId(streamItem.getUrl());
                        song.setSongName(streamItem.getName());
                        song.setArtist(streamItem.getUploaderName());
                        song.setSongCover(streamItem.getThumbnailUrl());
                        song.setPageUrl(item.getUrl());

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
        // Splits once and keeps the pieces; an empty result is split again on the next call.
        if (splitParts == null || splitParts.length == 0)
            splitParts = delimiters.split(StringDecoder.decode(""));

        return splitParts;
    }

    /**
     * Returns both lists when both are non-empty, else the non-empty one with null in the other
     * slot, else null. Audio [a1] with no video gives ([a1], null). Lookup failures are thrown to
     * the caller.
     */
    public static Pair<List<AudioStream>, List<VideoStream>> getSourceLists(String id) throws Throwable {

        final StreamInfo streamInfo = StreamInfo.getInfo(NewPipe.getService(0), id);
        final List<AudioStream> audioSources = streamInfo.getAudioStreams();
        final List<VideoStream> videoSources = streamInfo.getVideoStreams();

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
