/*
 * Checks that WebViewMonitor logs only for CJPayWebView instances: a plain WebView load and a
 * progress report with a null view must write nothing under the WebViewMonitor tag.
 */
package com.bytedance.sdk.empay.proguard.webview

import android.webkit.WebView
import com.android.ttcjpaysdk.base.h5.CJPayWebView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class WebViewMonitorTest {

    @Test
    fun onlyThePayWebViewIsMonitoredUnderItsBid() {
        WebViewMonitor.initMonitor()
        val context = RuntimeEnvironment.getApplication()
        WebViewMonitor.reportLoadUrl(WebView(context), "https://other.com")
        WebViewMonitor.reportLoadUrl(CJPayWebView(context), "https://pay.com")
        WebViewMonitor.reportProgress(null, 50)

        val logs = ShadowLog.getLogsForTag("WebViewMonitor").map { it.msg }
        // The one expected line has the form "cjpay_webview loadUrl " followed by the URL.
        assertEquals(listOf("cjpay_webview loadUrl https://pay.com"), logs)
    }
}
