/*
 * Builds the request maps, headers, URLs, business-content objects and analytics JSON that the
 * cashier flow sends, reading most values from the shared state in CJPayGlobalHolder (params,
 * counterResponseBean, tradeConfirmResponse, payment option and pay type item). Request maps from
 * buildRequestMapFull combine a caller-supplied biz_content with the global process id and risk
 * info, while the trade-create, trade-confirm and card-sign content objects are filled from the
 * server responses passed in. Analytics payloads are layered: buildPayParams builds the base JSON,
 * buildCashierFullParams adds cashier display fields, and the sendEvent methods merge caller keys
 * on top before handing the result to AppLogSender. Because globals are read at call time, results
 * depend on which responses have been stored, and fields tied to a response that is not there yet
 * are left out.
 */
package com.bytedance.sdk.empay.proguard.cashier

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.text.TextUtils
import android.view.View

import com.android.ttcjpaysdk.base.CJPayParams
import com.android.ttcjpaysdk.base.framework.event.JsonParamsEvent
import com.android.ttcjpaysdk.base.service.CJPayServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintService
import com.android.ttcjpaysdk.integrated.counter.CounterExperiments
import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity
import com.android.ttcjpaysdk.integrated.counter.data.CardItem
import com.android.ttcjpaysdk.integrated.counter.data.CardSignBizContentParams
import com.android.ttcjpaysdk.integrated.counter.data.CounterResponseBean
import com.android.ttcjpaysdk.integrated.counter.data.CounterTradeConfirmBizContentParams
import com.android.ttcjpaysdk.integrated.counter.data.CounterTradeConfirmResponseBean
import com.android.ttcjpaysdk.integrated.counter.data.CreditItem
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.android.ttcjpaysdk.integrated.counter.data.PreTradeCreateParam
import com.android.ttcjpaysdk.integrated.counter.data.PromotionProcessInfo
import com.android.ttcjpaysdk.integrated.counter.data.RiskInfo
import com.android.ttcjpaysdk.integrated.counter.data.TradeConfirmBizContentParams
import com.bytedance.sdk.empay.proguard.dialog.DialogHelper
import com.bytedance.sdk.empay.proguard.event.EventBus
import com.bytedance.sdk.empay.proguard.y.ForgetPasswordRouter

import java.net.URLEncoder
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

import unnamed.AppLogSender
import unnamed.CJPayCallBackCenter
import unnamed.CJPayGlobalHolder
import unnamed.CJPayJsonParser
import unnamed.CJPaySettingsManager
import unnamed.DisplayUtils
import unnamed.ServerConfig

/**
 * 收银台请求参数构建
 * 包含构建请求参数、URL、Map等功能
 */
class CounterRequestParams {

    companion object Helper {

        // ==================== 基础参数构建 ====================

        private fun buildLogId(): String {
            // Joins merchant_id, timestamp, trade_no and out_order_no with underscores. A missing
            // field among the first three still adds its "_", so the positions stay fixed. For
            // example, merchant "m1", no timestamp, trade "t9" and no out_order_no give "m1__t9_".
            // Without track params the result is "", and with all four empty it is "___".
            val trackParams = CJPayGlobalHolder.params?.getTrackParams()
            var logId = ""
            if (trackParams != null) {
                var joinedId = ""
                if (!TextUtils.isEmpty(trackParams.get("merchant_id"))) {
                    joinedId += trackParams.get("merchant_id") + "_"
                } else {
                    joinedId += "_"
                }
                if (!TextUtils.isEmpty(trackParams.get("timestamp"))) {
                    joinedId += trackParams.get("timestamp") + "_"
                } else {
                    joinedId += "_"
                }
                if (!TextUtils.isEmpty(trackParams.get("trade_no"))) {
                    joinedId += trackParams.get("trade_no") + "_"
                } else {
                    joinedId += "_"
                }
                if (!TextUtils.isEmpty(trackParams.get("out_order_no"))) {
                    joinedId += trackParams.get("out_order_no")
                }
                logId = joinedId
            }
            return logId
        }

        /**
         * Builds a fresh RiskInfo on every call, with an empty identity_token and the global risk
         * map as it stands, which may be null. No merchant or app ids are added, unlike
         * createRiskInfoFromConfig.
         */
        @JvmStatic
        fun createRiskInfo(): RiskInfo? {
            val riskStrInfo = RiskInfo.RiskStrInfo()
            val riskInfo = RiskInfo()
            riskInfo.identity_token = ""
            riskStrInfo.riskInfoParamsMap = CJPayGlobalHolder.params?.getRiskInfoParams()
            riskInfo.risk_str = riskStrInfo
            return riskInfo
        }

        /**
         * Same shape as createRiskInfo, but the map comes from buildPayConfig. That map also holds
         * merchant_id and app_id from the trade confirm response when both are known.
         */
        @JvmStatic
        fun createRiskInfoFromConfig(): RiskInfo? {
            val riskStrInfo = RiskInfo.RiskStrInfo()
            val riskInfo = RiskInfo()
            riskInfo.identity_token = ""

            val cjPayParams = buildPayConfig()
            riskStrInfo.riskInfoParamsMap = cjPayParams?.getRiskInfoParams()
            riskInfo.risk_str = riskStrInfo

            return riskInfo
        }

        /**
         * Returns a bare CJPayParams unless the trade confirm response carries both merchant_id
         * and app_id and the global risk map exists. In that case it returns one with the ids, the
         * combine-pay flag and an enriched risk map.
         */
        @JvmStatic
        fun buildPayConfig(): CJPayParams? {
            val cjPayParams = CJPayParams()
            val tradeConfirmResponseBean = CJPayGlobalHolder.tradeConfirmResponse
            val merchantId = tradeConfirmResponseBean?.data?.pay_params?.channel_data?.merchant_info?.merchant_id
            val appId = tradeConfirmResponseBean?.data?.pay_params?.channel_data?.merchant_info?.app_id
            // Returning early here is what makes the !! on merchantId and appId below unable to
            // fail.
            if (TextUtils.isEmpty(merchantId) || TextUtils.isEmpty(appId) || CJPayGlobalHolder.params?.getRiskInfoParams() == null) {
                return cjPayParams
            }
            cjPayParams.merchantId = merchantId
            cjPayParams.appId = appId
            // The boolean global flag is stored as 1 or 0.
            cjPayParams.setCombinePayFlag(if (CJPayGlobalHolder.combinePayFlag) 1 else 0)

            // Writing into a new map leaves the global risk map unchanged, while merchant_id and
            // app_id from the response replace any same-named entries copied from it.
            val defaultRiskInfoMap = mutableMapOf<String, String>()
            val riskInfoParams = CJPayGlobalHolder.params?.getRiskInfoParams() ?: mutableMapOf<String, String>()
            defaultRiskInfoMap.putAll(riskInfoParams)
            defaultRiskInfoMap["merchant_id"] = merchantId!!
            defaultRiskInfoMap["app_id"] = appId!!
            cjPayParams.setRiskInfoParams(defaultRiskInfoMap)
            return cjPayParams
        }

        /**
         * Builds a JSON object with ua, lang, aid, device_id and an optional bio_type, then
         * URL-encodes it as UTF-8 for the devinfo header. An exception in either stage yields ""
         * instead of propagating.
         */
        @JvmStatic
        fun buildDeviceInfo(): String {
            return try {
                val deviceJson = JSONObject()
                val ua = DisplayUtils.getUaString(CJPayParams.userAgent)
                deviceJson.put("ua", ua)
                // Only the exact value "cn" maps to "zh-Hans". Any other language, null included,
                // is sent as "en".
                deviceJson.put("lang", if ("cn" == CJPayParams.language) "zh-Hans" else "en")
                deviceJson.put("aid", CJPayParams.aid)
                deviceJson.put("device_id", CJPayParams.deviceId)
                val isSupport = DisplayUtils.isBiometricAvailable(CJPayParams.userAgent)
                // bio_type is left out, not set to 0, when biometrics are not available.
                if (isSupport) {
                    deviceJson.put("bio_type", 1)
                }
                try {
                    URLEncoder.encode(deviceJson.toString(), "UTF-8")
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        /**
         * Produces "k1=v1;k2=v2" in the map's iteration order. A null or empty cookie map gives
         * "".
         */
        @JvmStatic
        fun buildCookie(): String {
            val cookieHolder = CJPayParams.cookieHolder
            var cookie = ""
            if (cookieHolder.getCookieMap() != null) {
                val cookieMap = cookieHolder.getCookieMap()
                var index = 0
                if (cookieMap != null) {
                    for ((key, value) in cookieMap.entries) {
                        // The counter reaching cookieMap.size marks the last entry, which gets no
                        // trailing ";".
                        index++
                        cookie = if (index == cookieMap.size) {
                            "$cookie$key=$value"
                        } else {
                            "$cookie$key=$value;"
                        }
                    }
                }
            }
            return cookie
        }

        @JvmStatic
        fun buildSourceJson(): JSONObject {
            // A null or empty source becomes "". buildPayParams then leaves caijing_source out
            // altogether.
            val source = CJPayGlobalHolder.counterResponseBean?.source.takeUnless { it.isNullOrEmpty() } ?: ""

            return buildBaseParams(source)
        }

        @JvmStatic
        fun buildBaseParams(source: String?): JSONObject {
            // The ids come from the global params when both are non-empty, else from the counter
            // response's merchant_info when it exists. Otherwise they fall back to the global
            // params again, which may be partly empty.
            return if (!TextUtils.isEmpty(CJPayGlobalHolder.params?.appId) && !TextUtils.isEmpty(
                    CJPayGlobalHolder.params?.merchantId
                )
            ) {
                buildPayParams(
                    source, CJPayGlobalHolder.params?.appId, CJPayGlobalHolder.params?.merchantId
                )
            } else if (CJPayGlobalHolder.counterResponseBean?.data?.merchant_info != null) {
                buildPayParams(
                    source, CJPayGlobalHolder.counterResponseBean?.data?.merchant_info?.app_id,
                    CJPayGlobalHolder.counterResponseBean?.data?.merchant_info?.merchant_id
                )
            } else buildPayParams(
                source, CJPayGlobalHolder.params?.appId, CJPayGlobalHolder.params?.merchantId
            )
        }

        @JvmStatic
        fun buildUrl(hasTpLogId: Boolean, path: String): String? {
            var cjPayUrl = ServerConfig.getServerUrl() + path

            if (!TextUtils.isEmpty(CJPaySettingsManager.getInstance().getCjpayHostDomain())) {
                cjPayUrl = "https://" + CJPaySettingsManager.getInstance()
                    .getCjpayHostDomain() + path
            }

            // The log id from buildLogId is appended without URL encoding.
            return if (hasTpLogId) {
                "$cjPayUrl?tp_log_id=${buildLogId()}"
            } else {
                cjPayUrl
            }
        }

        /**
         * Passes useNewPublicParams as false, so app_id is always considered for the map.
         */
        @JvmStatic
        fun buildRequestMap(api: String?, bizContent: String?, appId: String?, merchantId: String? = null): Map<String, String?> {
            return buildRequestMapFull(api, bizContent, appId, false, merchantId)
        }

        /**
         * Assembles the public request fields around bizContent. method, format, charset, version,
         * biz_content, scene and risk_info are always present, and app_id, merchant_id, process,
         * trace_id and channel_support_scene depend on the inputs and the api name.
         */
        @JvmStatic
        fun buildRequestMapFull(api: String?, bizContent: String?, appId: String?, useNewPublicParams: Boolean, merchantId: String?): Map<String, String?> {
            val requestMap = mutableMapOf<String, String?>()
            requestMap["method"] = api
            requestMap["format"] = "JSON"
            requestMap["charset"] = "utf-8"
            requestMap["version"] = "2.0.0"

            if (!useNewPublicParams) {
                // app_id comes from the argument, or else from the counter response's
                // merchant_info. If neither is non-empty, the key is absent rather than null.
                if (!TextUtils.isEmpty(appId)) {
                    requestMap["app_id"] = appId
                } else if (CJPayGlobalHolder.counterResponseBean?.data?.merchant_info != null && !TextUtils.isEmpty(CJPayGlobalHolder.counterResponseBean?.data?.merchant_info?.app_id)) {
                    requestMap["app_id"] = CJPayGlobalHolder.counterResponseBean?.data?.merchant_info?.app_id
                }
            }

            if (!merchantId.isNullOrEmpty()) {
                requestMap["merchant_id"] = merchantId
            }

            // process goes with every non-empty api except trade_create, and is sent as "" when
            // the counter response has none.
            if (!TextUtils.isEmpty(api) && api != "tp.cashier.trade_create") {
                requestMap["process"] = CJPayGlobalHolder.counterResponseBean?.process.takeUnless { it.isNullOrEmpty() }.orEmpty()
            }

            if ("tp.cashier.trade_confirm" == api) {
                // optString gives "" for a missing trace_id key. A missing response or fe_metrics
                // leaves null through the safe calls.
                val traceId = CJPayGlobalHolder.counterResponseBean?.data?.fe_metrics?.optString("trace_id")
                requestMap["trace_id"] = traceId
                requestMap["channel_support_scene"] = "ALI_APP,ALI_H5,WX_APP,WX_H5"
            }

            requestMap["biz_content"] = bizContent
            // scene is always sent, as an empty string.
            requestMap["scene"] = ""

            val riskInfo = createRiskInfo()
            // risk_info is the risk_str object serialized to a JSON string, built from the current
            // global risk map on every request.
            requestMap["risk_info"] = riskInfo?.risk_str?.toJson().toString()

            return requestMap
        }

        /**
         * Portrait by the given configuration, or else by the screen: a square one counts as
         * portrait.
         */
        @JvmStatic
        fun isPortrait(configuration: Configuration?, context: Context?): Boolean {
            // When a configuration is given it decides alone, so ORIENTATION_LANDSCAPE or
            // ORIENTATION_UNDEFINED gives false even on a tall screen.
            return configuration?.let { it.orientation == Configuration.ORIENTATION_PORTRAIT }
                ?: (DisplayUtils.getScreenWidth(context) <= DisplayUtils.getScreenHeight(context))
        }

        @JvmStatic
        fun shouldShowDialog(configuration: Configuration?, context: Context?): Boolean {
            // Without a context there is no screen to measure, so the answer is false for every
            // style.
            context ?: return false

            // A null styleType (no global params) falls to the else branch, which uses
            // OrientationHelper.
            return when (CJPayGlobalHolder.params?.styleType) {
                // styleType 1 and -1 show a dialog in landscape: by configuration when given,
                // where any non-portrait value counts, and otherwise only when width is strictly
                // greater than height, so a square screen gives false.
                1, -1 -> if (configuration == null) {
                    DisplayUtils.getScreenWidth(context) > DisplayUtils.getScreenHeight(context)
                } else {
                    configuration.orientation != Configuration.ORIENTATION_PORTRAIT
                }

                // styleType 0 never shows the dialog form.
                0 -> false
                else -> {
                    // styleType 3 has no branch of its own above and is checked here with the same
                    // rule as 1 and -1.
                    if (CJPayGlobalHolder.params?.styleType == 3) {
                        return if (configuration == null) {
                            DisplayUtils.getScreenWidth(context) > DisplayUtils.getScreenHeight(context)
                        } else {
                            configuration.orientation != Configuration.ORIENTATION_PORTRAIT
                        }
                    }

                    // 其余样式按当前屏幕方向判断
                    val orientationHelper = OrientationHelper.instance
                    // Here only landscape and reverse landscape give true. A missing helper or any
                    // other value gives false.
                    when {
                        orientationHelper == null -> false
                        orientationHelper.getOrientationInfo() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT -> false
                        orientationHelper.getOrientationInfo() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT -> false
                        orientationHelper.getOrientationInfo() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> true
                        orientationHelper.getOrientationInfo() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> true
                        else -> false
                    }
                }
            }
        }

        @JvmStatic
        fun isDialogCashierEnabled(context: Context?): Boolean {
            // At least one of the three experiments must be on. Passing a null configuration makes
            // shouldShowDialog decide by screen size or OrientationHelper instead of a
            // configuration.
            return (CounterExperiments.isSecondMethodListEnabled() ||
                CounterExperiments.isCashierSplitEnabled() ||
                CounterExperiments.isSplitMethodEnabled()) &&
                shouldShowDialog(null, context)
        }

        /**
         * True when the cashier response's bytepay entry is switched off, so that its balance and
         * card rows are left out.
         */
        @JvmStatic
        fun shouldHideBytePay(context: Context?): Boolean {
            // Comparing with true turns a missing response or item list into false. An item with a
            // ptcode other than bytepay never triggers hiding.
            return CJPayGlobalHolder.counterResponseBean?.data?.paytype_items?.any { it.ptcode == "bytepay" && it.status != 1 } == true
        }

        @JvmStatic
        fun buildHeaders(action: String?, appId: String?): Map<String, String?> {
            val headers = mutableMapOf<String, String?>()
            // devinfo is always present and is "" when encoding failed.
            headers["devinfo"] = buildDeviceInfo()

            if (!CJPayParams.isCookieDisabled) {
                // The Cookie header is sent even when empty, unless cookies are disabled globally.
                headers["Cookie"] = buildCookie()
            }

            if (CJPayGlobalHolder.params?.extraParams != null) {
                // Extra params are copied last, so an entry named devinfo or Cookie replaces the
                // value built above.
                for ((key, value) in CJPayGlobalHolder.params?.extraParams!!) {
                    headers[key] = value
                }
            }
            return headers
        }

        @JvmStatic
        fun buildCallBackInfo(paymentMethod: String?): Map<String, String>? {
            // With no pay result at all, the method returns an empty map, not null.
            val assembleEventMap = mutableMapOf<String, String>()
            val payResultInfo = CJPayCallBackCenter.getInstance().getPayResult()
            if (payResultInfo != null) {
                val thisPaymentMethod = paymentMethod ?: ""
                if (CJPayCallBackCenter.getInstance().getPayResult() == null || CJPayCallBackCenter.getInstance()
                        .getPayResult()!!.getCallBackInfo() == null
                ) {
                    // Without callback info the payment method is the only content. With no method
                    // either, null is returned.
                    if (TextUtils.isEmpty(thisPaymentMethod)) {
                        return null
                    }
                    assembleEventMap["tt_cj_pay_payment_method"] = thisPaymentMethod
                } else {
                    // Existing callback info is copied first. A non-empty payment method then
                    // overwrites any tt_cj_pay_payment_method it held.
                    assembleEventMap.putAll(CJPayCallBackCenter.getInstance().getPayResult()!!
                        .getCallBackInfo())
                    if (!TextUtils.isEmpty(thisPaymentMethod)) {
                        assembleEventMap["tt_cj_pay_payment_method"] = thisPaymentMethod
                    }
                }
            }
            return assembleEventMap
        }

        /**
         * Returns null when counterResponse is null. ptcode_info is the PreTradeCreateParam
         * serialized to a JSON string, and promotionInfo is parsed from JSON into it.
         */
        fun buildTradeCreateParams(
            counterResponse: CounterResponseBean?,
            businessScene: String?,
            ptCode: String?,
            cardId: String?,
            promotionInfo: String?,
            combineType: String?,
            creditPayInstallment: String?
        ): CounterTradeConfirmBizContentParams? {
            val tradeCreateBizContentParams = CounterTradeConfirmBizContentParams()
            if (counterResponse == null) {
                return null
            }

            val preTradeCreateParam = PreTradeCreateParam()
            preTradeCreateParam.bank_card_id = cardId
            preTradeCreateParam.business_scene = businessScene
            preTradeCreateParam.credit_pay_installment = creditPayInstallment
            preTradeCreateParam.promotion_process = CJPayJsonParser.parseJson(
                promotionInfo, PromotionProcessInfo::class.java
            )

            // Only counterResponse itself is null-checked. Its data and trade_info are read
            // directly.
            tradeCreateBizContentParams.trade_no = counterResponse.data.trade_info.trade_no
            tradeCreateBizContentParams.ptcode = ptCode
            // An empty combineType leaves PreTradeCreateParam's own default for combine_type.
            if (!TextUtils.isEmpty(combineType)) {
                preTradeCreateParam.combine_type = combineType
            }

            // ptcode_info is nested as a JSON string inside the biz content, not as an object.
            tradeCreateBizContentParams.ptcode_info =
                CJPayJsonParser.toJson(preTradeCreateParam).toString()
            return tradeCreateBizContentParams
        }

        /**
         * Returns null when tradeConfirmResponse is null. pay_amount is set to trade_amount, not to
         * a separate amount.
         */
        fun buildTradeConfirmParams(
            tradeConfirmResponse: CounterTradeConfirmResponseBean?, paymentMethod: PaymentMethodInfo?
        ): TradeConfirmBizContentParams? {
            if (tradeConfirmResponse == null) {
                return null
            }
            val tradeConfirmBizContentParams = TradeConfirmBizContentParams()
            // Every value below is read from the response's channel_data without null checks past
            // tradeConfirmResponse itself.
            val channelData = tradeConfirmResponse.data.pay_params.channel_data
            val tradeInfo = channelData.trade_info
            tradeConfirmBizContentParams.trade_no = tradeInfo.trade_no
            tradeConfirmBizContentParams.out_trade_no = tradeInfo.out_trade_no
            tradeConfirmBizContentParams.trade_amount = tradeInfo.trade_amount.toInt()
            tradeConfirmBizContentParams.pay_amount = tradeInfo.trade_amount.toInt()
            tradeConfirmBizContentParams.merchant_id = channelData.merchant_info.merchant_id
            var payType = paymentMethod?.paymentType
            // Combine pay forces pay_type to "combinepay", whatever method paymentMethod holds.
            if (CJPayGlobalHolder.isCombinePay()) {
                payType = "combinepay"
            }
            // An empty or null pay type leaves pay_type unset on the content object.
            if (!TextUtils.isEmpty(payType)) {
                tradeConfirmBizContentParams.pay_type = payType
            }
            tradeConfirmBizContentParams.process_info =
                tradeConfirmResponse.data.pay_params.channel_data.process_info
            // A voucher list is copied only when it has entries.
            if (paymentMethod?.voucher_no_list != null && !paymentMethod.voucher_no_list.isNullOrEmpty()) {
                tradeConfirmBizContentParams.voucher_no_list = paymentMethod.voucher_no_list
            }
            // balance and income add no item. quickpay and combinepay attach a card item, left
            // unfilled when paymentMethod is null. creditpay reads installment and decision_id from
            // the response's pay_info, not from paymentMethod. Any other type adds nothing.
            when (payType) {
                "balance", "income" -> {
                }
                "quickpay" -> {
                    val cardItem = CardItem()
                    tradeConfirmBizContentParams.card_item = cardItem
                    if (paymentMethod != null) {
                        // The card id and number come from paymentMethod, while the certificate
                        // fields and name come from the response's user_info.
                        val userInfo = tradeConfirmResponse.data.pay_params.channel_data.user_info
                        cardItem.bank_card_id = paymentMethod.bank_card_id
                        cardItem.card_no = paymentMethod.card_no
                        cardItem.certificate_num = userInfo.certificate_num
                        cardItem.certificate_type = userInfo.certificate_type
                        cardItem.true_name = userInfo.m_name
                    }
                }
                "combinepay" -> {
                    val cardItem = CardItem()
                    tradeConfirmBizContentParams.card_item = cardItem
                    if (paymentMethod != null) {
                        // The card item is filled the same way as for quickpay.
                        val userInfo = tradeConfirmResponse.data.pay_params.channel_data.user_info
                        cardItem.bank_card_id = paymentMethod.bank_card_id
                        cardItem.card_no = paymentMethod.card_no
                        cardItem.certificate_num = userInfo.certificate_num
                        cardItem.certificate_type = userInfo.certificate_type
                        cardItem.true_name = userInfo.m_name
                    }
                    // combine_type is taken from the global holder, so it follows the combine mode
                    // selected there.
                    tradeConfirmBizContentParams.combine_type = CJPayGlobalHolder.getCombineType()
                }
                "creditpay" -> {
                    val creditItem = CreditItem()
                    // The credit item is attached before its fields are set, so writing through
                    // credit_item below changes this same object.
                    tradeConfirmBizContentParams.credit_item = creditItem
                    creditItem.credit_pay_installment =
                        tradeConfirmResponse.data.pay_params.channel_data.pay_info.credit_pay_installment
                    tradeConfirmBizContentParams.credit_item.decision_id =
                        tradeConfirmResponse.data.pay_params.channel_data.pay_info.decision_id
                }
            }

            // The risk info carries the merchant and app ids from the trade confirm response when
            // buildPayConfig can find them.
            tradeConfirmBizContentParams.risk_info = createRiskInfoFromConfig()
            return tradeConfirmBizContentParams
        }

        /**
         * Returns null when tradeConfirmResponse is null. bank_card_id is null when paymentMethod
         * is null.
         */
        fun buildCardSignParams(tradeConfirmResponse: CounterTradeConfirmResponseBean?, paymentMethod: PaymentMethodInfo?): CardSignBizContentParams? {
            if (tradeConfirmResponse == null) return null
            val param = CardSignBizContentParams()
            param.process_info = tradeConfirmResponse.data.pay_params.channel_data.process_info
            param.bank_card_id = paymentMethod?.bank_card_id
            // Like trade confirm, card signing sends risk info built from the trade confirm
            // response's ids.
            param.risk_info = createRiskInfoFromConfig()
            return param
        }

        fun createDialogClickListener(
            type: Int,
            dialog: Dialog?,
            activity: Activity?,
            clickEvent: String?,
            errorCode: String?,
            message: String?,
            clickListener: View.OnClickListener?
        ): View.OnClickListener? {
            // No listener is made for a missing or finishing activity, so callers get null and
            // attach nothing.
            if (activity == null || activity.isFinishing) {
                return null
            }
            // clickEvent fills the listener's message slot, and only type 10 reads it, as the page
            // to open.
            return DialogClickListener(clickListener, type, dialog, activity, clickEvent)
        }

        /**
         * On each click the listener runs the caller's listener first, then dismisses the dialog
         * when DialogHelper allows it for the type, then performs the action for the type. Actions
         * that need CJPayCounterActivity do nothing on any other activity.
         */
        private class DialogClickListener(
            private val clickListener: View.OnClickListener?,
            private val type: Int,
            private val dialog: Dialog?,
            private val activity: Activity,
            private val message: String?
        ) : View.OnClickListener {
            override fun onClick(v: View) {
                // The caller's listener runs before dismissal, so it still sees the dialog open.
                clickListener?.onClick(v)
                if (DialogHelper.shouldDismissOnClick(type)) {
                    dialog?.dismiss()
                }
                when (type) {
                    // The result code 104 is set before switching, whether or not the activity can
                    // switch.
                    1 -> {
                        //切换支付方式
                        CJPayCallBackCenter.getInstance().setResultCode(104)
                        if (activity is CJPayCounterActivity) {
                            activity.switchPayMethod()
                        }
                    }

                    // Closing sets no result code, unlike types 1 and 3.
                    2 -> run {
                        //关闭收银台
                        if (activity is CJPayCounterActivity) {
                            activity.closeCounter()
                        }
                    }

                    // Sets result code 113 before asking the counter to show its exit dialog.
                    3 -> {
                        CJPayCallBackCenter.getInstance().setResultCode(113)
                        if (activity is CJPayCounterActivity) {
                            activity.showExitDialog()
                        }
                    }
                    // Types 4 and 7 only run the caller's listener and the optional dismissal.
                    4, 7 -> {
                    }
                    5 -> activity.onBackPressed()
                    // Opens the forget-password flow with the global app and merchant ids,
                    // independent of the activity type.
                    6 ->{
                        ForgetPasswordRouter.open(CJPayGlobalHolder.params?.appId, CJPayGlobalHolder.params?.merchantId,
                            CJPayGlobalHolder.params?.getAppContext())
                    }
                    // Shows the exit dialog like type 3, but leaves the result code unchanged.
                    8 -> {
                        if (activity is CJPayCounterActivity) {
                            activity.showExitDialog()
                        }
                    }

                    9 -> {
                        if (activity is CJPayCounterActivity) {
                            activity.resetCounter()
                        }
                    }

                    // A null message opens the page with "".
                    10 -> {
                        if (activity is CJPayCounterActivity) {
                            DialogHelper.openPageWithParams(
                                activity, message ?: "", CJPayGlobalHolder.params
                            )
                        }
                    }
                    11 -> {
                        // Posts an event marking the anti-laundering prompt as canceled. A failure
                        // while building or sending it is ignored.
                        try {
                            val eventJson = JSONObject()
                            eventJson.put("nonblock_anti_laundering_canceled", "1")
                            EventBus.send(JsonParamsEvent(eventJson))
                        } catch (ex: Exception) {
                        }
                    }
                    13 -> {
                        DialogHelper.openCounterPage(
                            activity, CJPayGlobalHolder.params
                        )
                    }
                    else -> {
                        CJPayCallBackCenter.getInstance().setResultCode(104)
                        activity.onBackPressed()
                    }
                }
            }
        }

        @JvmStatic
        fun sendEventWithParams(event: String?, params: JSONObject?): JSONObject? {
            // The base carries only buildPayParams fields. Caller keys with the same name
            // overwrite them, and the merged object that was sent is returned.
            val base: JSONObject = buildSourceJson()
            if (params != null) {
                val keys: Iterator<String?> = params.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    base.put(key, params.get(key))
                }
            }
            AppLogSender.getInstance().sendEvent(event, base)
            return base
        }

        fun sendEventWithContext(context: Context?, event: String?, params: JSONObject?): JSONObject? {
            // Same merge as sendEventWithParams, but on the fuller cashier base, where the context
            // lets cashier_type be chosen by screen size.
            val base: JSONObject = buildCashierParams(context)
            if (params != null) {
                val keys: Iterator<String> = params.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    base.put(key, params.get(key))
                }
            }
            AppLogSender.getInstance().sendEvent(event, base)
            return base
        }

        @JvmStatic
        fun buildCashierParams(context: Context?): JSONObject {
            // A null or empty source becomes "", which is then left out as caijing_source.
            val source = CJPayGlobalHolder.counterResponseBean?.source.takeUnless { it.isNullOrEmpty() } ?: ""

            return buildCashierParamsWithSource(context, source)
        }

        @JvmStatic
        fun buildCashierParamsWithSource(context: Context?, source: String?): JSONObject {
            // Picks the ids in the same order as buildBaseParams: both global ids, else
            // merchant_info, else the global ids again.
            return if (!TextUtils.isEmpty(CJPayGlobalHolder.params?.appId) && !TextUtils.isEmpty(
                    CJPayGlobalHolder.params?.merchantId
                )
            ) {
                buildCashierFullParams(
                    context, source, CJPayGlobalHolder.params?.appId, CJPayGlobalHolder.params?.merchantId
                )
            } else if (CJPayGlobalHolder.counterResponseBean?.data?.merchant_info != null) {
                buildCashierFullParams(
                    context, source, CJPayGlobalHolder.counterResponseBean?.data?.merchant_info?.app_id,
                    CJPayGlobalHolder.counterResponseBean?.data?.merchant_info?.merchant_id
                )
            } else buildCashierFullParams(
                context, source, CJPayGlobalHolder.params?.appId, CJPayGlobalHolder.params?.merchantId
            )
        }

        @JvmStatic
        fun buildCashierFullParams(context: Context?, source: String?, appId: String?, merchantId: String?): JSONObject {
            // Adds the SDK version and, when a counter response exists, cashier_type, trade
            // display fields and fe_metrics to the buildPayParams base.
            val paramsWithSource = buildPayParams(source, appId, merchantId)
            paramsWithSource.put("version", "CJPay-" + DisplayUtils.getSdkVersion())

            val data = CJPayGlobalHolder.counterResponseBean
            if (data != null) {
                // show_style 0 and 1 set cashier_type directly, 2 to 5 defer to styleType, and any
                // other show_style leaves cashier_type unset.
                when (data.data.cashdesk_show_conf.show_style) {
                    0 -> {
                        paramsWithSource.put("cashier_type", "半屏")
                    }

                    1 -> {
                        paramsWithSource.put("cashier_type", "全屏")
                    }

                    2, 3, 4, 5 -> {
                        // Labels follow the code's own mapping: "弹窗竖" goes with portrait and "弹窗横"
                        // with landscape. A styleType outside 0, 1, -1, 2 and 3 leaves
                        // cashier_type unset.
                        when (CJPayGlobalHolder.params?.styleType) {
                            0 -> {
                                paramsWithSource.put("cashier_type", "弹窗竖")
                            }

                            1, -1 -> {
                                paramsWithSource.put("cashier_type", "弹窗横")
                            }

                            2 -> {
                                // For styleType 2, a reverse portrait or unknown orientation leaves
                                // cashier_type unset.
                                when (OrientationHelper.instance.getOrientationInfo()) {
                                    // Both landscape variants map to the same label.
                                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> {
                                        paramsWithSource.put("cashier_type", "弹窗横")
                                    }

                                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT -> {
                                        paramsWithSource.put("cashier_type", "弹窗竖")
                                    }
                                }
                            }

                            3 -> {
                                // Without a context styleType 3 sets no cashier_type. A square
                                // screen takes the portrait label, in line with isPortrait.
                                if (context != null) {
                                    if (DisplayUtils.getScreenWidth(context) <= DisplayUtils.getScreenHeight(
                                            context
                                        )
                                    ) {
                                        paramsWithSource.put("cashier_type", "弹窗竖")
                                    } else {
                                        paramsWithSource.put("cashier_type", "弹窗横")
                                    }
                                }
                            }
                        }
                    }
                }
                // These fixed display fields replace any values buildPayParams set under the same
                // keys, such as amount.
                paramsWithSource.put("amount", data.data.trade_info.amount)
                paramsWithSource.put("info", "付款")
                paramsWithSource.put("type", "支付")
                paramsWithSource.put("product_info", data.data.trade_info.trade_name)
                paramsWithSource.put("is_cut", 0)
                paramsWithSource.put("campaign_info", "")
                paramsWithSource.put("activity_info", JSONArray())

                // fe_metrics is copied again after the fields above, so a metrics key that also
                // names one of them, for example cashier_type or amount, wins.
                for (key in data.data.fe_metrics.keys()) {
                    var value: Any = ""
                    if (data.data.fe_metrics[key] != null) {
                        value = data.data.fe_metrics[key]
                    }
                    paramsWithSource.put(key, value)
                }
            }
            return paramsWithSource
        }

        @JvmStatic
        fun buildPayParams(source: String?, appId: String?, merchantId: String?): JSONObject {
            val params = JSONObject()
            // Null ids are stored through JSONObject.put, which does not keep a null value.
            params.put("app_id", appId)
            params.put("merchant_id", merchantId)
            params.put("aid", CJPayParams.aid)
            // No space is added, so release 13 yields "Android13".
            params.put("os_name", "Android" + Build.VERSION.RELEASE)
            params.put("app_platform", "native")
            params.put("cjpay_sdk_version", DisplayUtils.getSdkVersion())
            params.put("params_for_special", "tppp")
            params.put("is_chaselight", 1)
            params.put("is_bankfold", 0)
            if (!TextUtils.isEmpty(source)) {
                params.put("caijing_source", source)
            }
            // Missing global params give cashier_source 0.
            val cashierSource = CJPayGlobalHolder.params?.cashierSource ?: 0
            params.put("cashier_source", cashierSource)
            val counterResponse = CJPayGlobalHolder.counterResponseBean
            if (counterResponse != null) {
                // The counter-response block adds user, trade, metrics, method list, balance,
                // fold, card and credit fields, and it is skipped entirely when no response is
                // stored.
                params.put("identity_type", PaymentMethodBuilder.getUserInfo(counterResponse).auth_status)
                params.put("trade_no", counterResponse.data.trade_info.trade_no)
                params.put("is_new_user", if (PaymentMethodBuilder.getUserInfo(counterResponse).is_new_user) 1 else 0)

                // fe_metrics can overwrite the base keys set above, and keys written later in this
                // block overwrite fe_metrics in turn.
                for (key in counterResponse.data.fe_metrics.keys()) {
                    var value: Any = ""
                    if (counterResponse.data.fe_metrics[key] != null) {
                        value = counterResponse.data.fe_metrics[key]
                    }
                    params.put(key, value)
                }
                // Under the split-method experiment the list is reported as first and second
                // method lists plus is_comavailable. Otherwise it goes under method_list alone.
                if (CounterExperiments.isSplitMethodEnabled()) {
                    params.put("first_method_list", PaymentMethodBuilder.getSortedPtcodes(counterResponse))
                    params.put("second_method_list", PayTypeAvailability.getSecondMethodList())
                    params.put("is_comavailable", if (PayTypeAvailability.isSecondComAvailable()) 1 else 0)
                } else {
                    params.put("method_list", PaymentMethodBuilder.getSortedPtcodes(counterResponse))
                }
                // With an empty pay_source the style follows whether the global payment option is
                // selected. Otherwise it follows isSignAndPay, giving 1 or 0 either way.
                params.put(
                    "cashier_style",
                    if (TextUtils.isEmpty(counterResponse.data.pay_source)) (if (CJPayGlobalHolder.paymentOption.selected) 1 else 0) else if (counterResponse.data.isSignAndPay()) 1 else 0
                )
                // is_bankcard is the string "1" or "0", while the neighbouring flags are integers.
                params.put(
                    "is_bankcard",
                    if (PaymentMethodBuilder.getBankCardCount(counterResponse) > 0) "1" else "0"
                )
                params.put(
                    "is_balavailable",
                    if (PaymentMethodBuilder.isBalancePayEnabled(counterResponse)) 1 else 0
                )
                params.put(
                    "is_have_balance",
                    if (PaymentMethodBuilder.hasBalancePayChannel(counterResponse)) 1 else 0
                )
                params.put("dy_charge_scene", counterResponse.data?.trade_info?.stat_info?.scene)
                params.put("amount", counterResponse.data.trade_info.amount)

                // Folding applies only with a positive show count and more codes than it. With a
                // count of 3 and codes [a, b, c, d, e], the slice is [d, e], its toString "[d, e]"
                // loses the brackets, and fold_method becomes "d, e".
                if (counterResponse.getPayItemsShowNum() > 0 && counterResponse.data.sorted_ptcodes.size > counterResponse.getPayItemsShowNum()) {
                    params.put("is_fold", 1)
                    val foldMethod = counterResponse.data.sorted_ptcodes.slice(counterResponse.getPayItemsShowNum() until counterResponse.data.sorted_ptcodes.size).toString().substring(1).let { it.substring(0, it.length - 1) }
                    params.put("fold_method", foldMethod)
                } else {
                    params.put("is_fold", 0)
                    params.put("fold_method", "")
                }

                val methodKey = CJPayGlobalHolder.getMethodKey()
                // method is added only when a method key is set globally.
                if (!TextUtils.isEmpty(methodKey)) {
                    params.put("method", methodKey)
                }
                // Bank type "1" maps to "储蓄卡" and any other non-empty value to "信用卡". An empty
                // type sends neither bank_type nor bank_name.
                if (!TextUtils.isEmpty(CJPayGlobalHolder.getBankType())) {
                    params.put(
                        "bank_type",
                        if (TextUtils.equals("1", CJPayGlobalHolder.getBankType())) "储蓄卡" else "信用卡"
                    )
                    params.put("bank_name", CJPayGlobalHolder.getBankName())
                }
                val bytePayItem = counterResponse.data.paytype_items.firstOrNull { it.ptcode == "bytepay" }
                var subPayTypeInfoList =
                    bytePayItem?.paytype_item?.paytype_info?.sub_pay_type_sum_info?.sub_pay_type_info_list

                // No bytepay item or no sub-list gives "". An empty sub-list falls back to the
                // global pay type item's list.
                if (subPayTypeInfoList == null) {
                    params.put("is_creavailable", "")
                } else {
                    if (subPayTypeInfoList.size == 0) {
                        subPayTypeInfoList =
                            CJPayGlobalHolder.getCJPayPayTypeItemInfo().paytype_info?.sub_pay_type_sum_info?.sub_pay_type_info_list
                    }
                    val subPayTypeInfo = subPayTypeInfoList?.firstOrNull { it?.sub_pay_type == "credit_pay" }
                    // A credit_pay entry with status "1" gives "1" and any other status "0". No
                    // such entry gives "".
                    if (subPayTypeInfo != null) {
                        params.put(
                            "is_creavailable",
                            if ("1" == subPayTypeInfo.status) "1" else "0"
                        )
                    } else {
                        params.put("is_creavailable", "")
                    }
                }

                // The credit stages come from the global pay type item, not from counterResponse.
                val subPayTypeInfo = CJPayGlobalHolder.getCJPayPayTypeItemInfo().paytype_info.sub_pay_type_sum_info.sub_pay_type_info_list.firstOrNull {
                    it?.sub_pay_type == "credit_pay"
                }
                if (subPayTypeInfo != null) {
                    var creditStageList = ""
                    // With installments 3, 6 and 12 where 6 is chosen, credit_stage_list is
                    // "3,6,12" and credit_stage is 6. If several are chosen the last one wins, and
                    // if none is chosen credit_stage is "".
                    if (subPayTypeInfo.pay_type_data.credit_pay_methods.size > 0) {
                        subPayTypeInfo.pay_type_data.credit_pay_methods.forEachIndexed { index, it ->
                            creditStageList += "${it.installment}${if (index == subPayTypeInfo.pay_type_data.credit_pay_methods.size - 1) "" else ","}"
                            if (it.choose) {
                                params.put("credit_stage", it.installment)
                            }
                        }
                        if (!params.has("credit_stage")) {
                            params.put("credit_stage", "")
                        }
                    } else {
                        // Without credit methods the list is "1", and credit_stage is "1" only
                        // when the current payment method is creditpay.
                        if (CJPayGlobalHolder.getCurrentPaymentMethod()?.paymentType == "creditpay") {
                            params.put("credit_stage", "1")
                        } else {
                            params.put("credit_stage", "")
                        }
                        creditStageList = "1"
                    }
                    params.put("credit_stage_list", creditStageList)
                } else {
                    params.put("credit_stage", "")
                    params.put("credit_stage_list", "")
                }
                // If several bytepay items exist, the last one's tips_msg is kept.
                for (it in counterResponse.data.paytype_items) {
                    if (it.ptcode == "bytepay") {
                        params.put("tips_msg", it.tips_msg)
                    }
                }
            }
            // A qrcode ptcode clears the local copy, so check_type, issue_check_type and
            // real_check_type are all left out for it.
            var tradeConfirmData: CounterTradeConfirmResponseBean? = CJPayGlobalHolder.tradeConfirmResponse
            if (tradeConfirmData != null) {
                if (tradeConfirmData.data.pay_params.ptcode == "qrcode") {
                    tradeConfirmData = null
                }
                tradeConfirmData?.run {
                    var checkType: String
                    // The source value "密码管理" gives "无". pwd_check_way "1" gives "密码", raised to
                    // "指纹" when the fingerprint service reports local fingerprint enabled for the
                    // uid, and "3" gives "免密". Anything else falls back to "密码".
                    if ("密码管理" == source || data.pay_params.ptcode == "qrcode") {
                        checkType = "无"
                    } else if (data.pay_params.channel_data.user_info.pwd_check_way == "1") {
                        checkType = "密码"
                        val service = CJPayServiceManager.getInstance().getIService(
                            ICJPayFingerprintService::class.java
                        )
                        // A missing fingerprint service keeps "密码".
                        if (service != null && service.isLocalEnableFingerprint(
                                CJPayGlobalHolder.params?.getAppContext(), data.pay_params.channel_data.user_info.uid, true
                            )
                        ) {
                            checkType = "指纹"
                        }
                    } else if (data.pay_params.channel_data.user_info.pwd_check_way == "3") {
                        checkType = "免密"
                    } else {
                        checkType = "密码"
                    }
                    params.put("check_type", checkType)
                    // A required card re-sign reports "100". Otherwise the raw pwd_check_way
                    // string is sent.
                    params.put(
                        "issue_check_type",
                        if (data.pay_params.channel_data.need_resign_card) "100" else data.pay_params.channel_data.user_info.pwd_check_way
                    )
                    params.put("real_check_type", data.pay_params.channel_data.user_info.real_check_type)
                }
            }
            // These no-password guide fields are read from the global response again, so they are
            // sent for qrcode as well.
            val tradeConfirmResponseBean = CJPayGlobalHolder.tradeConfirmResponse
            if (tradeConfirmResponseBean != null) {
                params.put(
                    "is_pswd_guide",
                    if (tradeConfirmResponseBean.data.pay_params.channel_data.nopwd_guide_info.need_guide) 1 else 0
                )
                params.put(
                    "is_pswd_default",
                    if (tradeConfirmResponseBean.data.pay_params.channel_data.nopwd_guide_info.is_checked) 1 else 0
                )
                // pswd_pay_type is 1 only for pwd_check_way "3", the same value that gives "免密"
                // above.
                params.put(
                    "pswd_pay_type",
                    if ("3" == tradeConfirmResponseBean.data.pay_params.channel_data.user_info.pwd_check_way) 1 else 0
                )
            }
            // process_id comes from the global pay type item's promotion process and is omitted
            // when empty.
            val processId = CJPayGlobalHolder.getCJPayPayTypeItemInfo().promotion_process.process_id
            if (!TextUtils.isEmpty(processId)) {
                params.put("process_id", processId)
            }
            params.put("is_incomeavailable", if (PayTypeAvailability.isIncomeAvailable()) 1 else 0)
            params.put("is_comavailable_income", if (PayTypeAvailability.isComAvailableIncome()) 1 else 0)
            val paymentOption = CJPayGlobalHolder.paymentOption
            // outer_aid needs the payment option to be available and to have a non-empty title.
            if (paymentOption.available && !paymentOption.title.isNullOrEmpty()) {
                params.put("outer_aid", paymentOption.title)
            }
            // The manufacturer name is lowercased with the device's default locale.
            val brand = Build.MANUFACTURER.lowercase(Locale.getDefault())
            params.put("device_brand", brand)

            return params
        }

        @JvmStatic
        fun checkRequiredParams(interfaceType: String, logName: String, aid: String?, did: String?, merchantId: String?) {
            // Nothing is logged when aid, did and merchantId are all non-empty.
            if (did.isNullOrEmpty() || aid.isNullOrEmpty() || merchantId.isNullOrEmpty()) {
                val nullParams = mutableListOf<String>()
                // Names are collected in the order aid, did, merchantId. joinToString's default ",
                // " separator gives, for example, "aid, merchantId" when aid and merchantId are
                // missing.
                if (aid.isNullOrEmpty()) {
                    nullParams.add("aid")
                }

                if (did.isNullOrEmpty()) {
                    nullParams.add("did")
                }

                if (merchantId.isNullOrEmpty()) {
                    nullParams.add("merchantId")
                }

                // A failure while building or sending the event is ignored, so the check never
                // interrupts the caller.
                try {
                    val params = JSONObject()
                    params.put("interface_type", interfaceType)
                    params.put("missing_params", nullParams.joinToString())
                    AppLogSender.getInstance().sendEvent(logName, params)
                } catch (ignore: Exception) {
                }
            }
        }
    }
}
