/*
 * Runs a trade query through the model, hands the result to the view and reports the query's
 * duration as an event. One startTime field is shared by all calls: queryTrade sets it, and
 * whichever callback fires measures from it and then resets it to 0.
 */
package com.bytedance.sdk.empay.proguard.tradequery

import com.android.ttcjpaysdk.integrated.counter.CounterContract
import com.android.ttcjpaysdk.integrated.counter.data.TradeQueryBean
import com.bytedance.sdk.empay.proguard.cashier.CounterRequestParams
import com.bytedance.sdk.empay.proguard.model.TradeQueryModel
import com.bytedance.sdk.empay.proguard.mvp.BaseMvpPresenter
import org.json.JSONObject
import unnamed.TradeQueryCallback

class TradeQueryPresenter : BaseMvpPresenter<TradeQueryModel, CounterContract.TradeQueryView>() {
    private var startTime: Long = 0L

    fun queryTrade(param: Map<String, String>?, event: JSONObject?) {
        startTime = System.currentTimeMillis()
        // With no model, no callback fires and startTime stays set.
        getModel()?.queryTrade(param, event, object : TradeQueryCallback<TradeQueryBean> {
            override fun onSuccess(data: TradeQueryBean?) {
                rootView?.onTradeQuerySuccess(data)
                reportTime(System.currentTimeMillis() - startTime, true)
                startTime = 0L
            }

            override fun onFailure(errorCode: String?, errorMsg: String?) {
                rootView?.onTradeQueryFail(errorMsg)
                reportTime(System.currentTimeMillis() - startTime, false)
                startTime = 0L
            }
        })
    }

    private fun reportTime(time: Long, isSuccess: Boolean) {
        // Any exception from building or sending the event is swallowed, so reporting never
        // propagates into the callbacks.
        try {
            // The flag is inverted: "0" marks success and "1" marks failure.
            val params = JSONObject().apply { put("is_success", if (isSuccess) "0" else "1") }
            params.put("time", time)
            CounterRequestParams.sendEventWithParams("wallet_rd_trade_query_time", params)
        } catch (e: Exception) {
        }
    }
}
