/*
 * A single global switch read as a static field; the app starts with Vungle ads on.
 */
package app.config;

/** Whether the app shows Vungle ads at all. */
public class AdSettings {
    public static boolean enabled = true;
}
