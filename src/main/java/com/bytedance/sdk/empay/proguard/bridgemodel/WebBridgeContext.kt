package com.bytedance.sdk.empay.proguard.bridgemodel

import android.webkit.WebView

/**
 * The WebView and callback id of the bridge call that a JsBridgeContext parameter receives.
 */
class WebBridgeContext(val webView: WebView, val callbackId: String)
