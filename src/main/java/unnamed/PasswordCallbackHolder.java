/*
 * A single static slot. Setting replaces any earlier callback, setting null clears it, and
 * getCallback returns null until a callback has been set.
 */
package unnamed;

import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayRealNamePasswordCallback;

/**
 * Holds the host app's callback for the outcome of setting a pay password in H5.
 */
public class PasswordCallbackHolder {
    private static TTCJPayRealNamePasswordCallback callback;

    public static TTCJPayRealNamePasswordCallback getCallback() {
        return callback;
    }

    public static void setCallback(TTCJPayRealNamePasswordCallback passwordCallback) {
        callback = passwordCallback;
    }
}
