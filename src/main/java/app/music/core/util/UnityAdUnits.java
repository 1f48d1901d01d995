/*
 * Two mutable static strings, null until something assigns them.
 */
package app.music.core.util;

/** The Unity Ads placement ids App sets at start. */
public class UnityAdUnits {
    public static String interstitialPlacement;
    public static String rewardedPlacement;
}
