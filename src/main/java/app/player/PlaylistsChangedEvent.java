/*
 * An event with no data; only its class tells it apart.
 */
package app.player;

public class PlaylistsChangedEvent {}
