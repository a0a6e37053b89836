/*
 * Reports whether tracking is on by asking the SwitchManager singleton; neither setter changes
 * anything.
 */
package unnamed;

public class PayFlagUtils {

    // 空实现
    public static void setTrackingEnabled(boolean isTrackingEnabled) {
    }

    public static boolean isTrackingEnabled() {
        return SwitchManager.getInstance().isEnabled();
    }

    // 空实现
    public static void setDebugEnabled(boolean isDebugEnabled) {
    }
}
