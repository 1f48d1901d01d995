/*
 * Carries one song id in a public field that can be reassigned.
 */
package app.player;

public class PlayingSongEvent {

    public String songId;

    public PlayingSongEvent(String songId) {
        this.songId = songId;
    }
    
}
