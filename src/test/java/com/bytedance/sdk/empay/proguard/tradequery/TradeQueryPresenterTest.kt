/*
 * Runs TradeQueryPresenter against a local PayTestSupport.Server and checks two outputs: which
 * view callback fires, and the timing event it reports. query() points ServerConfig.serverUrl at
 * the server before building the presenter, then waits for the event, so callbacks and tracking
 * have both finished when the assertions run.
 */
package com.bytedance.sdk.empay.proguard.tradequery

import com.android.ttcjpaysdk.integrated.counter.CounterContract
import com.android.ttcjpaysdk.integrated.counter.data.TradeQueryBean
import com.bytedance.sdk.empay.proguard.model.TradeQueryModel
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.PayTestSupport
import unnamed.ServerConfig

@RunWith(RobolectricTestRunner::class)
class TradeQueryPresenterTest {
    /**
     * One entry per view callback, in order; a success records the ptcode from the parsed body.
     */
    private val outcomes = mutableListOf<String>()
    private val view = object : CounterContract.TradeQueryView {
        override fun onTradeQuerySuccess(bean: TradeQueryBean?) {
            outcomes.add("ok " + bean?.data?.trade_info?.ptcode)
        }

        override fun onTradeQueryFail(errorMsg: String?) {
            outcomes.add("fail")
        }
    }

    @Before
    fun setUp() = PayTestSupport.reset()

    private fun query(code: Int): org.json.JSONObject {
        // Answers every request with the given status and a fixed body carrying ptcode "wx". The
        // server is closed when use ends.
        PayTestSupport.Server { _, _ -> code to """{"data":{"trade_info":{"ptcode":"wx"}}}""" }.use { server ->
            ServerConfig.serverUrl = server.url
            val presenter = TradeQueryPresenter()
            presenter.attach(TradeQueryModel(), view)
            presenter.queryTrade(mapOf("trade_no" to "T1"), null)
            val event = PayTestSupport.awaitEvent("wallet_rd_trade_query_time")
            // single() fails if more than one request was made; the body must be exactly the
            // form-encoded trade_no.
            assertEquals("trade_no=T1", server.requests.single().second)
            return event
        }
    }

    @Test
    fun queryNotifiesTheViewAndReportsItsTime() {
        val event = query(200)
        assertEquals(listOf("ok wx"), outcomes)
        // A successful query reports is_success "0", and a failed one reports "1".
        assertEquals("0", event.getString("is_success"))
        // The elapsed time is in milliseconds, and the local call must finish within 10 s.
        assertTrue(event.getLong("time") in 0..10_000)
    }

    @Test
    fun aFailedQueryIsReportedAsSuch() {
        val event = query(500)
        assertEquals(listOf("fail"), outcomes)
        assertEquals("1", event.getString("is_success"))
    }
}
