/*
 * Static flags that every screen reads and writes directly, with no locking.
 */
package unnamed;

/**
 * Ad flags shared by the screens.
 */
public class AdState {
    /** True once the ad SDK has started; until then no interstitial is loaded or shown. */
    public static boolean isAdEnabled;
    public static boolean isAdShowing;
    public static boolean isMainCreated;
}
