/*
 * Forwards to DisplayUtils.dipToPx unchanged; the conversion itself lives there.
 */
package unnamed;

import android.content.Context;

public class PixelUtils {
    public static int dp2px(Context context, float dp) {
        return DisplayUtils.dipToPx(context, dp);
    }
}
