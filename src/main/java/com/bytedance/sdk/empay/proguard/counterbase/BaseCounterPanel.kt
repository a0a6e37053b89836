/*
 * Defines the hooks that each cashier panel implements (layout id, listeners, data binding and its
 * list view), plus a shared click logger.
 */
package com.bytedance.sdk.empay.proguard.counterbase

import android.content.Context
import android.view.View
import com.android.ttcjpaysdk.base.ui.widget.ExtendRecyclerView
import com.android.ttcjpaysdk.integrated.counter.data.CounterResponseBean
import com.bytedance.sdk.empay.proguard.cashier.CounterRequestParams
import org.json.JSONObject

/**
 * A cashier panel over its already-inflated layout. The constructor only keeps the context; the
 * caller then runs initListeners and bindData.
 */
abstract class BaseCounterPanel(contentView: View) {
    /**
     * Taken from the view, so it is the context the layout was inflated with.
     */
    val context: Context? = contentView.context

    abstract fun getLayoutId(): Int

    abstract fun initListeners()

    abstract fun bindData(cashierResponse: CounterResponseBean?)

    abstract fun getRecyclerView(): ExtendRecyclerView

    open fun shouldTrackBack(): Boolean = true

    /**
     * Logs a tap on the panel; 2 is the back tap.
     */
    fun reportAction(action: Int) {
        // The action is the only field in the event's JSON, for example {"action":2} for the back
        // tap.
        CounterRequestParams.sendEventWithParams("wallet_cashier_method_page_click", JSONObject().put("action", action))
    }
}
