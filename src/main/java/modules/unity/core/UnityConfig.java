/*
 * A mutable static flag, true until some code sets it to false.
 */
package modules.unity.core;

/** Whether the music-video screen's exit ad may come from Unity Ads. */
public class UnityConfig {
    public static boolean enabled = true;
}
