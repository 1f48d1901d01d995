/*
 * A plain mutable holder with public fields; songs stays null until a caller sets it.
 */
package app.device;

import com.lzx.starrysky.SongInfo;

import java.util.List;

/** A user playlist as the screens show it: its id, its name, and the songs it holds. */
public class UserPlaylist {
    public String id;
    public String name;
    public List<SongInfo> songs;
}
