/*
 * Posts the query map to the trade-query gateway path, with headers built for that method and the
 * map's app_id. It then hands the callback either the parsed TradeQueryBean or the error code and
 * message. If no URL can be built, queryTrade returns at once and the callback is never called.
 */
package com.bytedance.sdk.empay.proguard.model

import com.android.ttcjpaysdk.integrated.counter.data.TradeQueryBean
import com.bytedance.sdk.empay.proguard.cashier.CounterRequestParams
import org.json.JSONObject
import unnamed.CJPayJsonParser
import unnamed.NetworkRequester
import unnamed.RequestCallback
import unnamed.TradeQueryCallback

/**
 * Asks the pay server for a trade's state: posts the query form and reads the answer as a
 * TradeQueryBean. The answer arrives on a background thread.
 */
class TradeQueryModel {
    fun queryTrade(param: Map<String, String>?, event: JSONObject?, callback: TradeQueryCallback<TradeQueryBean>) {
        val url = CounterRequestParams.buildUrl(true, "/gateway-u/tp.cashier.trade_query") ?: return
        val headers = CounterRequestParams.buildHeaders("tp.cashier.trade_query", param?.get("app_id"))
        NetworkRequester.post(url, param ?: emptyMap(), headers, object : RequestCallback {
            override fun onSuccess(json: JSONObject) {
                callback.onSuccess(CJPayJsonParser.parseJson(json, TradeQueryBean::class.java))
            }

            override fun onFailure(json: JSONObject) {
                // optString yields an empty string when the failure JSON lacks that field.
                callback.onFailure(json.optString("error_code"), json.optString("error_message"))
            }
        })
    }
}
