/*
 * An empty event type; posting an instance carries no payload.
 */
package app.player;

public class SearchHistoryChangedEvent {}
