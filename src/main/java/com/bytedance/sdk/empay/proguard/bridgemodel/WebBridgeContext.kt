package com.bytedance.sdk.empay.proguard.bridgemodel

import android.webkit.WebView

/**
 * The WebView of the bridge call that a JsBridgeContext parameter receives.
 */
class WebBridgeContext(val webView: WebView)
