/*
 * For "h5", the H5 service registered with the pay library's service manager is started with the
 * activity, the url and hostInfo passed through CJPayParams.copy and toJson. When no service is
 * registered, the request is dropped without any signal. Any other goto_type starts an ACTION_VIEW
 * intent for the parsed url. If no activity resolves that intent, nothing happens and the caller
 * is not told.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.android.ttcjpaysdk.base.CJPayParams;
import com.android.ttcjpaysdk.base.service.CJPayServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayH5Service;
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder;

/**
 * Opens a page that an H5 page asks for: goto_type "h5" opens the url in the pay library's H5
 * container, any other type hands the url to the app that handles it.
 */
public class PageRouter {
    public static void open(Activity activity, String gotoType, String url, CJPayParams hostInfo) {
        if ("h5".equals(gotoType)) {
            ICJPayH5Service service = CJPayServiceManager.getInstance().getIService(ICJPayH5Service.class);
            if (service != null) {
                service.startH5(new H5ParamBuilder().setContext(activity).setUrl(url)
                        .setHostInfo(CJPayParams.toJson(CJPayParams.copy(hostInfo))));
            }
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignore) {
        }
    }
}
