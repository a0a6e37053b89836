/*
 * Holds only the nested Control interface, with its single onRetry callback.
 */
package com.bytedance.sdk.empay.proguard.trade

class TradeController {
    /**
     * The caller's side of a trade step, asked to run the trade again.
     */
    interface Control {
        fun onRetry()
    }
}
