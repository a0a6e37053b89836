/*
 * Sends analytics events through AppLogSender with four fixed common fields. setParams stores the
 * aid and cold-start values in shared object state, and trackEvent copies them into every event.
 * Until setParams runs, both values are empty strings.
 */
package com.bytedance.sdk.empay.proguard.track

import com.bytedance.sdk.empay.proguard.util.JsonUtil
import org.json.JSONObject
import unnamed.AppLogSender

object OuterPayTracker {
    @JvmField
    var outerAid: String = ""
    @JvmField
    var coldStart: String = ""

    fun setParams(aid: String, coldStartValue: String) {
        this.outerAid = aid
        this.coldStart = coldStartValue
    }

    fun report(eventName: String, params: JSONObject) {
        val finalParams = addCommonFields(params)
        AppLogSender.getInstance().sendEvent(eventName, finalParams)
    }

    /**
     * Fields are written into the caller's object, which is then returned, so same-named keys are
     * overwritten. A failing put is swallowed and the event is still sent.
     */
    private fun addCommonFields(params: JSONObject): JSONObject {
        try {
            params.put("os_name", "android")
            params.put("app_platform", "native")
            params.put("params_for_special", "tppp")
            params.put("is_chaselight", 1)
        } catch (e: Exception) {
        }
        return params
    }

    fun trackEvent(from: String, duration: Long, result: Int?) {
        val params = JSONObject()
        JsonUtil.put(params, "outer_aid", outerAid)
        JsonUtil.put(params, "cold_start", coldStart)
        JsonUtil.put(params, "from", from)
        JsonUtil.put(params, "duration", duration)
        // With a null result the key is left out entirely instead of being written as null.
        if (result != null) {
            JsonUtil.put(params, "result", result)
        }
        report("wallet_cashier_outerpay_track_event", params)
    }
}
