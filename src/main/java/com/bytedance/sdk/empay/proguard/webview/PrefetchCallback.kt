/*
 * A single-method callback through which prefetched JSON is delivered.
 */
package com.bytedance.sdk.empay.proguard.webview

import org.json.JSONObject

/**
 * Receives a prefetched answer, or null when there is none.
 */
interface PrefetchCallback {
    fun onResult(json: JSONObject?)
}
