/*
 * Builds a Glide request for a song's album art from the media store's albumart address and the
 * song's album id.
 */
package app.device;

import android.content.ContentUris;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.lzx.starrysky.SongInfo;

/** Covers of songs that have no cover address: the art of the song's album in the media store. */
public class AlbumArt {

    /** The request for the song's album art, showing the placeholder while it loads (no art: Glide's error image). */
    public static RequestBuilder<Drawable> load(SongInfo song, RequestManager glide, int placeholder) {
        // Stays null when the album id is not a number or is null (parseLong throws for both).
        // Glide is then given a null model and fails the load.
        Uri art = null;
        try {
            art = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), Long.parseLong(song.getAlbumId()));
        } catch (NumberFormatException e) {
            e.getMessage();
        }
        return glide.load(art).placeholder(placeholder);
    }
}
