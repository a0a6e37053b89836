// Stand-in for the outside pay SDK's activity helper: c/d forbid or allow screenshots of an
// activity, and a.a/a.c end the pay flow's page.
package com.android.ttcjpaysdk.base.framework;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public class c {
    public static void c(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public static void d(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public static class a {
        public static void a(Context context) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }

        public static void c(Context context) {
            a(context);
        }
    }
}
