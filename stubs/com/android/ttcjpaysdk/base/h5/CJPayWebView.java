// Stand-in for the outside pay SDK's WebView class; the monitor matches pages by its name.
package com.android.ttcjpaysdk.base.h5;

import android.content.Context;
import android.webkit.WebView;

public class CJPayWebView extends WebView {
    public CJPayWebView(Context context) {
        super(context);
    }
}
