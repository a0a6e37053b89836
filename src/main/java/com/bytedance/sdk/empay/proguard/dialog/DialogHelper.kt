/*
 * Decides dismissal for dialog buttons and opens their targets: a web page through the registered
 * H5 service, or the cashier activity again.
 */
package com.bytedance.sdk.empay.proguard.dialog

import android.app.Activity
import android.content.Intent
import com.android.ttcjpaysdk.base.CJPayParams
import com.android.ttcjpaysdk.base.service.CJPayServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayH5Service
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder
import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity
import unnamed.CJPayGlobalHolder

/**
 * What the cashier's dialog buttons open.
 */
object DialogHelper {
    /**
     * Every button closes its dialog before acting.
     */
    fun shouldDismissOnClick(type: Int): Boolean = true

    /**
     * Opens the page at url through the web page service, for the given merchant and app.
     */
    fun openPageWithParams(activity: Activity, url: String, params: CJPayParams?) {
        val builder = H5ParamBuilder().setContext(activity).setUrl(url)
        // Only merchant_id and app_id reach the page as host info; without params no host info is
        // set.
        if (params != null) {
            builder.setHostInfo(CJPayParams.toJson(params))
        }
        // When no H5 service is registered, the call does nothing.
        CJPayServiceManager.getInstance().getIService(ICJPayH5Service::class.java)?.startH5(builder)
    }

    /**
     * Opens the cashier again with these params.
     */
    fun openCounterPage(activity: Activity, params: CJPayParams?) {
        // The intent carries no extras; params reach the activity only through CJPayGlobalHolder,
        // replacing the global value.
        CJPayGlobalHolder.params = params
        activity.startActivity(Intent(activity, CJPayCounterActivity::class.java))
    }
}
