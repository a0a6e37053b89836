/*
 * Static wrappers that pass the pay library's messages to android.util.Log at the matching level,
 * using the caller's tag.
 */
package unnamed;

import android.util.Log;

/**
 * Writes the pay library's logs to the system log.
 */
public class CJLogger {
    public static void info(String tag, String msg, boolean force) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg, boolean force) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg, boolean force) {
        Log.e(tag, msg);
    }

    public static void debug(String tag, String msg, boolean force) {
        Log.d(tag, msg);
    }

    /**
     * Writes at error level like error, but takes no force argument.
     */
    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
