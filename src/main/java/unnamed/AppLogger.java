/*
 * A single shared logger that writes the pay library's errors, with their stack traces, under the
 * "CJPay" tag.
 */
package unnamed;

import android.util.Log;

/** The pay library's log. */
public class AppLogger {
    private static final AppLogger GLOBAL = new AppLogger();

    public static AppLogger global() {
        return GLOBAL;
    }

    public void error(String message, Throwable error) {
        Log.e("CJPay", message, error);
    }
}
