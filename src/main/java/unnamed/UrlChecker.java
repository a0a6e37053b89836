package unnamed;

import android.webkit.URLUtil;

public class UrlChecker {
    public static boolean isValidUrl(String url) {
        return URLUtil.isNetworkUrl(url);
    }
}
