/*
 * serverUrl is public and mutable, and getHost reparses it on every call, so a change takes effect
 * at once. A URL with no host part makes getHost return null.
 */
package unnamed;

import android.net.Uri;

import com.android.ttcjpaysdk.base.CJPayParams;
import com.bytedance.sdk.empay.proguard.cashier.CounterRequestParams;

/** The pay server's base URL, for its API and its web pages; a placeholder until the host sets it. */
public class ServerConfig {
    public static String serverUrl = "https://pay.example";

    public static String getServerUrl() {
        return serverUrl;
    }

    public static String getHost() {
        return Uri.parse(serverUrl).getHost();
    }

    /** The host's cookies for the pay server, as the cashier's requests send them. */
    public static String getCookie() {
        return CJPayParams.isCookieDisabled ? "" : CounterRequestParams.buildCookie();
    }
}
