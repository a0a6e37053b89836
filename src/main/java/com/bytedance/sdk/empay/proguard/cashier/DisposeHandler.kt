/*
 * Declares the cancel, retry and status queries that a trade view uses to steer its request.
 */
package com.bytedance.sdk.empay.proguard.cashier

/**
 * The caller's handle on the pending trade request behind a trade view.
 */
interface DisposeHandler {
    fun cancel()

    fun isDone(): Boolean

    fun retry()

    /**
     * 1 asks the view to wait a moment before leaving the page.
     */
    fun getStatus(): Int
}
