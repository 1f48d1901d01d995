// Stand-in for NewPipe Extractor (ListLinkHandlerFactory of playlists): turns a playlist url or id into its handler.
package l.e.a.a.q;

public class d {
    private final l.e.a.a.l_2 service;

    public d(l.e.a.a.l_2 service) {
        this.service = service;
    }

    /** fromUrl(url) */
    public c c(String url) {
        return new c(service.playlistUrl(service.playlist(url)));
    }
}
