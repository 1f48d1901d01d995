/*
 * Snapshot of the player kept as one value: whether it is playing, whether it is prepared, and the
 * current SongInfo, all stored in public mutable fields.
 */
package app.player;

import com.lzx.starrysky.SongInfo;

public class PlaybackState {
    
    public PlaybackState(boolean isPlaying, boolean isPrepared, SongInfo songInfo) {
        this.isPlaying = isPlaying;
        this.songInfo = songInfo;
        this.isPrepared = isPrepared;
    }
    
    public boolean isPlaying;
    public boolean isPrepared;
    public SongInfo songInfo;
    
}
