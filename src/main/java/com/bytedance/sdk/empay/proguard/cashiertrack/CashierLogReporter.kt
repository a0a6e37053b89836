/*
 * Builds JSON payloads for cashier analytics events and sends each one through the AppLogSender
 * singleton. Most methods start from CJPayJsonBuilder.buildCommonLogParams, add fields, and catch
 * every exception, so the event is usually still sent with whatever was built before the failure,
 * or with an empty object. The two risk-warning methods parse a "track_info" object from a JSON
 * string and turn its pay types into a "pre_method" label through mapPreMethod. reportCashierBySdk
 * also pushes app id, merchant id and service type into the sender before it sends, and returns
 * the params it was given, rewritten when the service type is 10.
 */
package com.bytedance.sdk.empay.proguard.cashiertrack

import org.json.JSONObject
import unnamed.AppLogSender
import unnamed.CJPayJsonBuilder

object CashierLogReporter {
    fun reportEvent(eventName: String, merchantId: String?, appId: String?) {
        val params = CJPayJsonBuilder.buildCommonLogParams(merchantId, appId)
        AppLogSender.getInstance().sendEvent(eventName, params)
    }
    
    /**
     * Unlike the other events, this payload has no common params, only a fixed
     * "params_for_special" marker plus the error code and message.
     */
    fun reportErrorEvent(eventName: String, errorCode: String, errorMsg: String) {
        val errorJson = JSONObject()
        try {
            errorJson.put("params_for_special", "tppp")
            errorJson.put("error_code", errorCode)
            errorJson.put("error_msg", errorMsg)
        } catch (e: Exception) {
        }
        AppLogSender.getInstance().sendEvent(eventName, errorJson)
    }
    
    fun reportIllegalDeepLink(merchantId: String?, appId: String?, url: String?) {
        // The send call is inside the try, so if building or putting fails, nothing is sent for
        // this event.
        try {
            val jsonObject = CJPayJsonBuilder.buildCommonLogParams(merchantId, appId)
            jsonObject.put("url", url)
            AppLogSender.getInstance().sendEvent("wallet_rd_h5_illegal_from_deep_link", jsonObject)
        } catch (e: Exception) {
        }
    }
    
    /**
     * Parsing runs after paramJo is assigned, so a null or malformed trackInfoJson still sends the
     * common params, but with no pre_method and an empty ext object.
     */
    fun reportRiskWarnPopImp(trackInfoJson: String?, merchantId: String, appId: String) {
        var extJo = JSONObject()
        var paramJo = JSONObject()
        try {
            paramJo = CJPayJsonBuilder.buildCommonLogParams(merchantId, appId)
            // optJSONObject returns null when "track_info" is absent or not an object, and the
            // elvis then keeps the ext payload non-null.
            extJo = JSONObject(trackInfoJson).optJSONObject("track_info")
                ?: JSONObject()
            val payType = extJo.optString("pay_type")
            val primaryType = extJo.optString("primary_pay_type")
            val preMethod = mapPreMethod(payType, primaryType)
            paramJo.put("pre_method", preMethod)
        } catch (e: Exception) {
        }
        AppLogSender.getInstance().sendEvent("wallet_cashier_riskwarn_pop_imp", paramJo, extJo)
    }
    
    /**
     * The steps run in order inside one try. A malformed extParamsJson skips the track_info parse,
     * and a missing "track_info" makes getJSONObject throw, which leaves extTrackInfo empty while
     * extParamsObj keeps its parsed value.
     */
    fun reportEventWithExt(eventName: String, extParamsJson: String?, extJson: String?) {
        var commonParams = JSONObject()
        var extTrackInfo = JSONObject()
        var extParamsObj = JSONObject()
        try {
            commonParams = CJPayJsonBuilder.buildCommonLogParams("", "")
            if (!extParamsJson.isNullOrEmpty()) {
                extParamsObj = JSONObject(extParamsJson)
            }
            if (!extJson.isNullOrEmpty()) {
                extTrackInfo = JSONObject(extJson).getJSONObject("track_info")
            }
        } catch (e: Exception) {
        }
        AppLogSender.getInstance().sendEvent(eventName, commonParams, extTrackInfo, extParamsObj)
    }
    
    /**
     * The common params are built with empty merchant and app ids because none are passed in.
     */
    fun reportCashierImpFailed(errorCode: String, errorMsg: String) {
        var params = JSONObject()
        try {
            params = CJPayJsonBuilder.buildCommonLogParams("", "")
            params.put("error_code", errorCode)
            params.put("error_msg", errorMsg)
        } catch (e: Exception) {
        }
        AppLogSender.getInstance().sendEvent("wallet_rd_cashier_imp_failed", params)
    }
    
    /**
     * Only payType chooses the label, and primaryType is read only for "13". For example, ("13",
     * "13_4") gives "Pre_Pay_Balance_Bankcard", ("13", "") gives "Pre_Pay_Balance_Newcard", ("5",
     * anything) gives "Pre_Pay_Balance", and an unknown or empty payType gives "".
     */
    private fun mapPreMethod(payType: String, primaryType: String): String {
        return when (payType) {
            "1" -> "wx"
            "2" -> "alipay"
            "4" -> "Pre_Pay_BankCard"
            "5" -> "Pre_Pay_Balance"
            "8" -> "Pre_Pay_Credit"
            "12" -> "Pre_Pay_PayAfterUse"
            "13" -> if (primaryType == "13_4") {
                "Pre_Pay_Balance_Bankcard"
            } else {
                "Pre_Pay_Balance_Newcard"
            }
            "14" -> "Pre_Pay_SuperPay"
            else -> ""
        }
    }
    
    fun reportIllegalExecuteParams() {
        val params = JSONObject()
        try {
            params.put("params_for_special", "tppp")
        } catch (e: Exception) {
        }
        AppLogSender.getInstance().sendEvent("wallet_rd_illegal_execute_params", params)
    }
    
    /**
     * If serviceType is not 10, or an exception occurs first, the caller gets back originalParams
     * unchanged. The ids come from track_info, and optString turns a missing key into "".
     */
    fun reportCashierBySdk(
        originalParams: String?,
        payParams: String?,
        serviceType: Int
    ): String? {
        var modifiedParams = originalParams
        var extJo = JSONObject()
        var paramJo = JSONObject()
        var originalJson = JSONObject()
        try {
            if (originalParams != null && originalParams.isNotEmpty()) {
                originalJson = JSONObject(originalParams)
                extJo = originalJson.optJSONObject("track_info") ?: JSONObject()
            }
            val appId = extJo.optString("app_id")
            val merchantId = extJo.optString("merchant_id")
            // The sender's ids and service type are set before the event is built. A malformed
            // originalParams throws before this point, so the sender keeps its previous values.
            AppLogSender.getInstance().setAppId(appId)
            AppLogSender.getInstance().setMerchantId(merchantId)
            AppLogSender.getInstance().setServiceType(serviceType.toString())
            
            // 服务类型为 10 时，从 track_info 中去掉 app_id 和 merchant_id
            if (serviceType == 10) {
                // extJo is the nested object taken from originalJson, so these removals edit it in
                // place. For example, {"track_info":{"app_id":"a","merchant_id":"m","x":1}} comes
                // back as {"track_info":{"x":1}}. The event still carries the ids through the
                // common params built from the local values.
                extJo.remove("app_id")
                extJo.remove("merchant_id")
                originalJson.remove("track_info")
                // When non-empty params had no "track_info", this put adds an empty one to the
                // returned JSON.
                originalJson.put("track_info", extJo)
                // If originalParams was null or empty, originalJson is still blank, so the result is
                // {"track_info":{}} rather than the original value.
                modifiedParams = originalJson.toString()
            }
            paramJo = CJPayJsonBuilder.buildCommonLogParams(merchantId, appId)
            // The service type goes into the payload as a number, while setServiceType above
            // receives it as a string.
            paramJo.put("service", serviceType)
            paramJo.put("pay_params", payParams ?: "")
        } catch (e: Exception) {
        }
        AppLogSender.getInstance().sendEvent("wallet_cashier_by_sdk", paramJo, extJo)
        return modifiedParams
    }
    
    /**
     * Same flow as reportRiskWarnPopImp, but button_name is added before the parse, so a bad
     * trackInfoJson still sends the button name.
     */
    fun reportRiskWarnPopClick(
        trackInfoJson: String?,
        merchantId: String,
        appId: String,
        buttonName: String
    ) {
        var paramsJo = JSONObject()
        var extJo = JSONObject()
        try {
            paramsJo = CJPayJsonBuilder.buildCommonLogParams(merchantId, appId)
            paramsJo.put("button_name", buttonName)
            extJo = JSONObject(trackInfoJson).optJSONObject("track_info")
                ?: JSONObject()
            val payType = extJo.optString("pay_type")
            val primaryType = extJo.optString("primary_pay_type")
            val preMethod = mapPreMethod(payType, primaryType)
            paramsJo.put("pre_method", preMethod)
        } catch (e: Exception) {
        }
        AppLogSender.getInstance().sendEvent("wallet_cashier_riskwarn_pop_click", paramsJo, extJo)
    }
}
