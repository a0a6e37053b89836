/*
 * Starts WebActivity from the given context and passes the URL under the extra key "url".
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.renrevio.sharkshorts.main.WebActivity;

public class WebViewLauncher {
    public static void startWebView(Context context, String url) {
        context.startActivity(new Intent(context, WebActivity.class).putExtra("url", url));
    }
}
