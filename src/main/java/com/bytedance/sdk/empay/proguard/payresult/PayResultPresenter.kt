/*
 * Reads the launch parameters of a pay-result screen, keeps the app identity found in its payInfo
 * JSON and forwards the final outcome to an outer pay callback. appName, pkgName and appId stay
 * empty until initData parses payInfo. Once it is parsed, appId, appName and the selected state
 * are also copied into the shared CJPayGlobalHolder.paymentOption.
 */
package com.bytedance.sdk.empay.proguard.payresult

import android.app.Activity
import android.os.Bundle
import android.os.ResultReceiver
import android.view.View
import com.bytedance.sdk.empay.proguard.track.PayResultCodes
import com.bytedance.sdk.empay.proguard.util.JsonUtil
import org.json.JSONObject
import unnamed.CJPayCallBackCenter
import unnamed.CJPayGlobalHolder

class PayResultPresenter(rootView: View?, activity: Activity?) : BasePresenter(rootView, activity) {
    private var payInfo: JSONObject? = null
    private val curActivity: Activity? = activity
    private var appName: String = ""
    private var pkgName: String = ""
    private var appId: String = ""

    override fun initData() {
        super.initData()
        // Signals the sender of the intent with code 0 and an empty Bundle. If the activity, its
        // intent or the extra is missing, the safe-call chain does nothing.
        curActivity?.intent?.getParcelableExtra<ResultReceiver>("hide_loading_callback")?.send(0, Bundle())
        val params = this.getParams()
        if (params != null) {
            setNickName(params["nickName"].orEmpty())
            setBindPhone(params["bindPhone"].orEmpty())
            setAvatar(params["avatar"].orEmpty())
            // A missing, empty or non-numeric rooter_create_time becomes 0.
            setRooterCreateTime(params["rooter_create_time"]?.toLongOrNull() ?: 0L)
            setColdStart(params["cold_start"].orEmpty())
            payInfo = JsonUtil.toJsonObject(params["payInfo"])
            if (payInfo != null) {
                // Prefers dypay_version whenever that key exists, even with an empty value, and
                // falls back to version otherwise.
                setVersion((if (payInfo?.has("dypay_version") == true) payInfo?.optString("dypay_version") else payInfo?.optString("version")).orEmpty())
                setToken(payInfo?.optString("token").orEmpty())
                appName = payInfo?.optString("appName").orEmpty()
                pkgName = payInfo?.optString("pkgName").orEmpty()
                appId = payInfo?.optString("appId").orEmpty()
                setSignAndPay(payInfo?.optString("pay_source") == "sign_and_pay")
                CJPayGlobalHolder.paymentOption.selected = getSelected()
                // Must stay after the assignments above, because title and subtitle read the appId
                // and appName just set from payInfo.
                CJPayGlobalHolder.paymentOption.title = appId
                CJPayGlobalHolder.paymentOption.subtitle = appName
            }
        }
    }

    override fun handleResult(resultCode: Int, resultMsg: String) {
        // Code 0 gives the success pair and 1 the cancel pair. Every other code, such as 2 or -1,
        // gives the fail pair. resultMsg is not used.
        val payResultBasic = when (resultCode) {
            0 -> PayResultCodes.successPair
            1 -> PayResultCodes.cancelPair
            2 -> PayResultCodes.failPair
            else -> PayResultCodes.failPair
        }
        CJPayCallBackCenter.getInstance().getOuterPayCallback()?.onPayResult(PayResultCodes.toResultJson(payResultBasic))
    }

    override fun getAppId(): String = appId
}
