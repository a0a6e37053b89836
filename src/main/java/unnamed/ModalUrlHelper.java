/*
 * Passes fullpage through unchecked to UrlUtils.appendQuery as a single "fullpage" parameter, so a
 * value outside 0 to 2 reaches the page unchanged.
 */
package unnamed;

import com.bytedance.sdk.empay.proguard.webview.UrlUtils;

import java.util.Collections;

/**
 * A modal page learns its display mode (0 half screen, 1 full page, 2 full screen) from the
 * "fullpage" query parameter.
 */
public class ModalUrlHelper {
    public static String buildModalUrl(String url, int fullpage) {
        return UrlUtils.appendQuery(url, Collections.singletonMap("fullpage", String.valueOf(fullpage)));
    }
}
