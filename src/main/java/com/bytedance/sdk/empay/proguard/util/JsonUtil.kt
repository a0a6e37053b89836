/*
 * Wraps org.json calls so that a JSONException becomes a no-op or a null result.
 */
package com.bytedance.sdk.empay.proguard.util

import org.json.JSONException
import org.json.JSONObject

/**
 * org.json helpers that never throw.
 */
object JsonUtil {
    @JvmStatic
    fun put(json: JSONObject, key: String, value: Any?) {
        try {
            // A null value removes the key, and a value that org.json rejects, such as NaN, is
            // dropped without notice.
            json.put(key, value)
        } catch (e: JSONException) {
        }
    }

    /**
     * Null for null text or text that is not a JSON object.
     */
    @JvmStatic
    fun toJsonObject(text: String?): JSONObject? {
        return try {
            text?.let { JSONObject(it) }
        } catch (e: JSONException) {
            null
        }
    }
}
