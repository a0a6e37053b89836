/*
 * The event name doubles as the log tag, and the payload is the message.
 */
package unnamed;

import android.util.Log;

/** Writes a report line to the log; an important one as a warning. */
public class ReportUtils {
    public static void log(String event, String payload, boolean important) {
        if (important) {
            Log.w(event, payload);
        } else {
            Log.i(event, payload);
        }
    }
}
