/*
 * Tells from the process's importance whether the app is in the foreground.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;

public class BackgroundUtils {
    /**
     * True when the app's process no longer runs in the foreground.
     */
    public static boolean isBackground(Activity activity) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        // Anything below foreground importance counts as background, including a process that is
        // only visible or running a service.
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
