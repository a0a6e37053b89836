/*
 * Holds fixed string code and message pairs for payment outcomes, from "0" to "6". toResultJson
 * turns any pair into a JSON string.
 */
package com.bytedance.sdk.empay.proguard.track

import android.util.Pair
import com.bytedance.sdk.empay.proguard.util.JsonUtil
import org.json.JSONObject

object PayResultCodes {
    val successPair: Pair<String, String> = Pair("0", "支付成功")

    val cancelPair: Pair<String, String> = Pair("1", "支付取消")

    val failPair: Pair<String, String> = Pair("2", "支付失败，可能有多种原因")

    private val orderParamFailPair: Pair<String, String> = Pair("3", "获取下单参数失败")

    val orderFailPair: Pair<String, String> = Pair("4", "下单失败")

    val versionTooLowPair: Pair<String, String> = Pair("5", "抖音版本过低，需要用户升级")

    private val paramErrorPair: Pair<String, String> = Pair("6", "传参错误")

    /**
     * For example, toResultJson(cancelPair) gives code "1", the cancel message as msg, and extra
     * "" from the default.
     */
    fun toResultJson(pair: Pair<String, String>, extra: String = ""): String {
        val jsonObject = JSONObject()
        JsonUtil.put(jsonObject, "code", pair.first)
        JsonUtil.put(jsonObject, "msg", pair.second)
        JsonUtil.put(jsonObject, "extra", extra)
        return jsonObject.toString()
    }
}
