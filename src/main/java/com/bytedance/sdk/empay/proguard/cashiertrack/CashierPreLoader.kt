/*
 * Warms up the integrated and front cashier counter services fetched from CJPayServiceManager.
 * Each warm-up runs in its own runCatching, so a missing service (null) or a thrown exception in
 * one does not stop the other.
 */
package com.bytedance.sdk.empay.proguard.cashiertrack

import com.android.ttcjpaysdk.base.service.CJPayServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayFrontCounterService
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedCounterService

/**
 * 收银台相关服务预热
 */
class CashierPreLoader private constructor() {

    fun preLoadCounters() {
        // 集成收银台服务预热
        runCatching {
            val cjPayIntegratedCounterService =
                CJPayServiceManager.getInstance().getIService(ICJPayIntegratedCounterService::class.java)
            cjPayIntegratedCounterService?.preLoad()
        }

        // 前置收银台服务预热
        runCatching {
            val cjPayFrontCounterService =
                CJPayServiceManager.getInstance().getIService(ICJPayFrontCounterService::class.java)
            cjPayFrontCounterService?.preLoad()
        }
    }

    companion object {
        val singleInstance: CashierPreLoader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CashierPreLoader() }

        @JvmStatic
        val instance: CashierPreLoader
            get() = singleInstance
    }
}
