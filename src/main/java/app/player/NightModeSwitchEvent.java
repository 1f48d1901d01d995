/*
 * Carries no fields; receivers learn everything from its type alone.
 */
package app.player;

public class NightModeSwitchEvent {}
