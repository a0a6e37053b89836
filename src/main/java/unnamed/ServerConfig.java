package unnamed;

import android.net.Uri;

import com.android.ttcjpaysdk.base.CJPayParams;

import java.util.Map;

/** The pay server's base URL, for its API and its web pages; a placeholder until the host sets it. */
public class ServerConfig {
    public static String serverUrl = "https://pay.example";

    public static String getServerUrl() {
        return serverUrl;
    }

    public static String getHost() {
        return Uri.parse(serverUrl).getHost();
    }

    /** The host's cookies for the pay server, as a Cookie header value. */
    public static String getCookie() {
        StringBuilder cookie = new StringBuilder();
        Map<String, String> cookies = CJPayParams.cookieHolder.getCookieMap();
        if (cookies != null && !CJPayParams.isCookieDisabled) {
            for (Map.Entry<String, String> entry : cookies.entrySet()) {
                cookie.append(cookie.length() > 0 ? "; " : "").append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return cookie.toString();
    }
}
