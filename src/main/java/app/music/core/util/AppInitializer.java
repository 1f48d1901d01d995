/*
 * Provides one static initialize call whose body runs no statements.
 */
package app.music.core.util;

/** The start-up hook App calls last before the ad SDKs; its work is not in the code. */
public class AppInitializer {
    public static void initialize() {
    }
}
