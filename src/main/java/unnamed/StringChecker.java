package unnamed;

import android.text.TextUtils;

public class StringChecker {
    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }
}
