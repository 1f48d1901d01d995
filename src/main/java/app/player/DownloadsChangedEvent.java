/*
 * A field-free event object whose type alone is its message.
 */
package app.player;

public class DownloadsChangedEvent {}
