/*
 * init has an empty body, so calling it changes no state.
 */
package modules.startup.core;

/** The hook the music-video screen calls before it builds its views; its work is not in the code. */
public class AppStarter {
    public static void init() {
    }
}
