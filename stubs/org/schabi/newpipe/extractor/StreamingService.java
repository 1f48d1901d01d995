// Stand-in for NewPipe Extractor (StreamingService): one service of the catalogue shipped beside this file (catalogue.json).
package org.schabi.newpipe.extractor;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonParser;
import com.grack.nanojson.JsonParserException;

import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandler;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandlerFactory;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StreamingService {
    public final int serviceId;
    public final String base;
    private final JsonArray streams;
    private final JsonArray playlists;

    public StreamingService(int serviceId, JsonObject service) {
        this.serviceId = serviceId;
        base = service.getString("base");
        streams = service.getArray("streams");
        playlists = service.getArray("playlists");
    }

    /** Reads the services of catalogue.json, in the order of their ids. */
    public static StreamingService[] load() {
        // Services come from the bundled catalogue file, not from the library's built-in services
        // that reach the network.
        try (InputStream in = StreamingService.class.getResourceAsStream("catalogue.json")) {
            if (in == null) {
                throw new IllegalStateException("org/schabi/newpipe/extractor/catalogue.json is not on the classpath");
            }
            JsonArray list = JsonParser.object().from(in).getArray("services");
            StreamingService[] services = new StreamingService[list.size()];
            for (int i = 0; i < services.length; i++) {
                services[i] = new StreamingService(i, list.getObject(i));
            }
            return services;
        } catch (IOException | JsonParserException e) {
            throw new IllegalStateException("Cannot read the catalogue", e);
        }
    }

    /** the playlist's streams */
    public ListExtractor getPlaylistExtractor(ListLinkHandler handler) {
        List<InfoItem> items = new ArrayList<>();
        JsonArray ids = playlist(handler.url).getArray("streams");
        for (int i = 0; i < ids.size(); i++) {
            items.add(streamItem(stream(ids.getString(i))));
        }
        return new ListExtractor(handler.url, items);
    }

    public ListLinkHandlerFactory getPlaylistLHFactory() {
        return new ListLinkHandlerFactory(this);
    }

    /**
     * Streams and playlists whose title and uploader hold every word of the query
     * (case-insensitive). Content filters: videos, music_songs, tracks (streams), music_videos (streams with video),
     * playlists, music_playlists, music_albums (playlists); none of these (or "all") means everything.
     */
    public ListExtractor getSearchExtractor(SearchQueryHandler query) {
        boolean songs = false;
        boolean videos = false;
        boolean lists = false;
        for (String filter : query.contentFilters) {
            switch (filter) {
                case "videos":
                case "music_songs":
                case "tracks":
                    songs = true;
                    break;
                case "music_videos":
                    videos = true;
                    break;
                case "playlists":
                case "music_playlists":
                case "music_albums":
                    lists = true;
                    break;
                default:
                    break;
            }
        }
        if (!songs && !videos && !lists) {
            songs = true;
            lists = true;
        }
        // Each word is tested as a plain substring of the local title and uploader, and sortFilter
        // is never read; the library sends the query to the service and returns what it ranks.
        String[] words = query.searchString.toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<InfoItem> items = new ArrayList<>();
        for (int i = 0; i < streams.size(); i++) {
            JsonObject s = streams.getObject(i);
            boolean hasVideo = !s.getArray("video").isEmpty();
            if ((songs || (videos && hasVideo)) && matches(words, s.getString("title"), s.getString("uploader"))) {
                items.add(streamItem(s));
            }
        }
        if (lists) {
            for (int i = 0; i < playlists.size(); i++) {
                JsonObject p = playlists.getObject(i);
                if (matches(words, p.getString("name"), p.getString("uploader"))) {
                    items.add(new PlaylistInfoItem(playlistUrl(p), p.getString("name"), thumbnail(p),
                            p.getArray("streams").size()));
                }
            }
        }
        return new ListExtractor(query.url, items);
    }

    public SearchQueryHandlerFactory getSearchQHFactory() {
        return new SearchQueryHandlerFactory(this);
    }

    public JsonObject stream(String urlOrId) {
        return find(streams, "/watch/", urlOrId);
    }

    public JsonObject playlist(String urlOrId) {
        return find(playlists, "/playlist/", urlOrId);
    }

    public String streamUrl(JsonObject stream) {
        return base + "/watch/" + stream.getString("id");
    }

    public String playlistUrl(JsonObject playlist) {
        return base + "/playlist/" + playlist.getString("id");
    }

    private String thumbnail(JsonObject entry) {
        return base + "/thumb/" + entry.getString("id") + ".jpg";
    }

    private StreamInfoItem streamItem(JsonObject s) {
        return new StreamInfoItem(streamUrl(s), s.getString("title"), thumbnail(s),
                StreamType.of(s.getString("type")), s.getString("uploader"));
    }

    private JsonObject find(JsonArray entries, String path, String urlOrId) {
        for (int i = 0; i < entries.size(); i++) {
            JsonObject entry = entries.getObject(i);
            String id = entry.getString("id");
            if (id.equals(urlOrId) || (base + path + id).equals(urlOrId)) {
                return entry;
            }
        }
        throw new IllegalArgumentException("Not in the catalogue of service " + serviceId + ": " + urlOrId);
    }

    private static boolean matches(String[] words, String title, String uploader) {
        String text = (title + " " + uploader).toLowerCase(Locale.ROOT);
        for (String word : words) {
            if (!text.contains(word)) {
                return false;
            }
        }
        return true;
    }
}
