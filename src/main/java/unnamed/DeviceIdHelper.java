/*
 * Gives the app one random device id that lasts across launches by keeping it in private
 * preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceIdHelper {
    private static String duid;

    /**
     * The device's id for this app: made once, then kept in the preferences and in memory.
     */
    public static synchronized String getDUID(Context context) {
        // The method is synchronized, so two first callers cannot each generate a different id.
        if (duid == null) {
            SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
            duid = sp.getString("duid", null);
            if (duid == null) {
                // 32 hex characters: a random UUID with its dashes removed. apply() writes to disk
                // asynchronously.
                duid = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("duid", duid).apply();
            }
        }
        return duid;
    }
}
