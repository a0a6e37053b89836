// Stand-in for the outside WebView monitor SDK: its helper interface and its config.
package com.bytedance.android.monitorV2.webview;

public interface IWebViewMonitorHelper {
    class Config {
        String[] webViewClasses = new String[0];
        String bid = "";

        public Config setWebViewClasses(String[] classes) {
            webViewClasses = classes;
            return this;
        }

        public Config setBid(String bid) {
            this.bid = bid;
            return this;
        }
    }
}
