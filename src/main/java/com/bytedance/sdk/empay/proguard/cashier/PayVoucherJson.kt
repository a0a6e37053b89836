/*
 * Turns payment method data into JSON arrays of voucher objects and reads banner, guide and
 * voucher-message texts from the counter state in CJPayGlobalHolder. buildVoucherList picks one of
 * two paths. In sub-pay-type mode it gathers vouchers from the bytepay entry's sub-methods and
 * credit methods, then falls back to a label-only object, then to the summary voucher info.
 * Otherwise it reads quickpay and addcard entries that carry a voucher label. Each voucher object
 * is built by voucherToJson. Several functions read CJPayGlobalHolder when called, so their
 * results depend on that holder being filled first.
 */
package com.bytedance.sdk.empay.proguard.cashier

import android.text.TextUtils
import com.android.ttcjpaysdk.base.ui.data.VoucherInfo
import com.android.ttcjpaysdk.integrated.counter.CounterConfig
import com.android.ttcjpaysdk.integrated.counter.data.CounterResponseBean
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.android.ttcjpaysdk.integrated.counter.data.QuickPay
import org.json.JSONArray
import org.json.JSONObject
import unnamed.CJPayGlobalHolder

class PayVoucherJson {

    companion object {
        /**
         * Outside sub-pay-type mode, each quickpay or addcard entry with a non-empty
         * vouchers_label adds every voucher it has, tagged with its card's front_bank_code. An
         * entry with a label but no vouchers adds nothing.
         */
        fun buildVoucherList(paymentList: ArrayList<PaymentMethodInfo>): JSONArray {
            // 子支付方式样式下，活动从 bytepay 的子支付方式中收集
            if (CounterConfig.isSubPayTypeMode()) {
                return buildBytepayVouchers(paymentList)
            }
            val vouchers = JSONArray()
            val promotionInfoList = arrayListOf<PaymentMethodInfo>()
            paymentList.forEach {
                if ((it.paymentType == "quickpay"
                        || it.paymentType == "addcard")
                    && !TextUtils.isEmpty(it.voucher_info.vouchers_label)) {
                    promotionInfoList.add(it)
                }
            }

            promotionInfoList.forEach { quickPayPromotionInfo ->
                quickPayPromotionInfo.voucher_info.vouchers.forEach { voucher ->
                    try {
                        vouchers.put(voucherToJson(voucher, quickPayPromotionInfo.card.front_bank_code))
                    } catch (_: Exception) {
                        // return@forEach only leaves the lambda for the current voucher, so it
                        // works like continue and the loop goes on with the next voucher.
                        return@forEach
                    }
                }
            }

            return vouchers
        }

        /**
         * Returns true only when no quickpay or addcard entry has a label and the bytepay quickpay
         * promotion has both card_banner and card_banner_button_label set. isNullOrEmpty is true
         * on a null receiver, so finding no such entry counts as having no label. Example: a
         * quickpay entry labelled "x" gives false whatever the banner holds.
         */
        fun hasQuickPayPromotion(paymentList: ArrayList<PaymentMethodInfo>): Boolean {
            val quickPayPromotionInfo = paymentList.find {
                (it.paymentType == "quickpay"
                        || it.paymentType == "addcard")
                        && !TextUtils.isEmpty(it.voucher_info.vouchers_label)
            }

            val promotionInfo = findPromotionInfo(CJPayGlobalHolder.counterResponseBean)

            return quickPayPromotionInfo?.voucher_info?.vouchers_label.isNullOrEmpty() &&
                    !(promotionInfo.card_banner.isNullOrEmpty() || promotionInfo.card_banner_button_label.isNullOrEmpty())
        }

        /**
         * The result depends only on the global home_page_guide_text, not on the list passed in.
         */
        fun hasHomePageGuide(paymentList: ArrayList<PaymentMethodInfo>): Boolean {
            val info = CJPayGlobalHolder.getCJPayPayTypeItemInfo()
            val homePageGuide = info.paytype_info.sub_pay_type_sum_info.home_page_guide_text
            return !TextUtils.isEmpty(homePageGuide)
        }

        /**
         * Gives banner_text only when btn_action is "sub_pay_type_list". Any other action, or a
         * missing banner, gives an empty string.
         */
        fun getSubPayListBannerText(): String? {
            val info = CJPayGlobalHolder.getCJPayPayTypeItemInfo()
            val btnAction = info?.paytype_info?.sub_pay_type_sum_info?.home_page_banner?.btn_action
            val bannerText = if (btnAction == "sub_pay_type_list") {
                CJPayGlobalHolder.getCJPayPayTypeItemInfo()?.paytype_info?.sub_pay_type_sum_info?.home_page_banner?.banner_text
            } else {
                ""
            }
            return bannerText
        }

        /**
         * Same lookup as getSubPayListBannerText, but it matches the "bindcard" action.
         */
        fun getBindCardBannerText(): String? {
            val info = CJPayGlobalHolder.getCJPayPayTypeItemInfo()
            val btnAction = info?.paytype_info?.sub_pay_type_sum_info?.home_page_banner?.btn_action
            val bannerText = if (btnAction == "bindcard") {
                CJPayGlobalHolder.getCJPayPayTypeItemInfo()?.paytype_info?.sub_pay_type_sum_info?.home_page_banner?.banner_text
            } else {
                ""
            }
            return bannerText
        }

        /**
         * Finds the first paytype item with ptcode "bytepay" whose pay_channels include "quickpay"
         * and returns its promotion_info. A null response or no match gives a new default
         * PromotionInfo, so callers never get null.
         */
        fun findPromotionInfo(response: CounterResponseBean?): QuickPay.PromotionInfo {
            response?.let {
                it.data.paytype_items.forEach { item ->
                    if (item.ptcode == "bytepay") {
                        item.paytype_item.paytype_info.pay_channels.forEach { channel ->
                            if (channel == "quickpay") {
                                // This return is non-local: it leaves findPromotionInfo directly
                                // from inside both forEach lambdas.
                                return item.paytype_item.paytype_info.quick_pay.promotion_info
                            }
                        }
                    }
                }
            }
            return QuickPay.PromotionInfo()
        }

        // 抽象出通用方法构造活动信息
        fun buildVoucherArray(info: PaymentMethodInfo, frontBankCode: String?): JSONArray {
            val vouchersArray = JSONArray()
            val vouchersJsons = collectVoucherObjects(info, frontBankCode, false)
            vouchersJsons.forEach {
                vouchersArray.put(it)
            }
            return vouchersArray
        }

        /**
         * A creditpay entry goes to collectCreditVouchers. Any other type uses its own vouchers
         * and tags each with the frontBankCode given. A voucher that fails is skipped without
         * stopping the rest.
         */
        fun collectVoucherObjects(info: PaymentMethodInfo, frontBankCode: String?, includeUnchosenCredit: Boolean): ArrayList<JSONObject> {
            val vouchersJsons = arrayListOf<JSONObject>()
            if (info.paymentType == "creditpay") {
                collectCreditVouchers(info, includeUnchosenCredit).forEach { vouchersJsons.add(it) }
            } else {
                info.voucher_info.vouchers.forEach { voucher ->
                    try {
                        vouchersJsons.add(voucherToJson(voucher, frontBankCode))
                    } catch (_: Exception) {
                    }
                }
            }
            return vouchersJsons
        }

        /**
         * When credit_pay_methods is non-empty, each method's installment value fills the
         * front_bank_code slot. Otherwise the pay_type_data vouchers are used with "1" in that
         * slot. Example: two methods, only the second chosen, includeUnchosen false: only the
         * second method's vouchers are returned.
         */
        private fun collectCreditVouchers(info: PaymentMethodInfo, includeUnchosen: Boolean): ArrayList<JSONObject> {
            val result = arrayListOf<JSONObject>()
            if (info.pay_type_data.credit_pay_methods.isNotEmpty()) {
                info.pay_type_data.credit_pay_methods.forEach {
                    // With includeUnchosen true every credit method contributes vouchers; with false
                    // only methods whose choose flag is set contribute.
                    if (includeUnchosen || (!includeUnchosen && it.choose)) {
                        it.voucher_info.vouchers.forEach { voucher ->
                            try {
                                result.add(voucherToJson(voucher, it.installment))
                            } catch (_: Exception) {
                            }
                        }
                    }
                }
            } else {
                info.pay_type_data.voucher_info.vouchers.forEach { voucher ->
                    try {
                        result.add(voucherToJson(voucher, "1"))
                    } catch (_: Exception) {
                    }
                }
            }
            return result
        }

        /**
         * type is 0 for "discount_voucher" and 1 for any other value, null included. With
         * org.json, putting a null value leaves the key out, so a null frontBankCode leaves no
         * front_bank_code key. Put failures are swallowed, so the object may be partly filled.
         */
        fun voucherToJson(voucher: VoucherInfo.Voucher, frontBankCode: String?): JSONObject {
            val json = JSONObject()
            try {
                json.put("id", voucher.voucher_no)
                json.put("type", if (voucher.voucher_type == "discount_voucher") 0 else 1)
                json.put("reduce", voucher.reduce_amount)
                json.put("label", voucher.label)
                json.put("front_bank_code", frontBankCode)
            } catch (_: Exception) {
            }
            return json
        }

        private fun buildBytepayVouchers(paymentList: ArrayList<PaymentMethodInfo>): JSONArray {
            val vouchers = JSONArray()
            // 找到 bytepay 支付方式
            val bytepay = paymentList.find { it.paymentType == "bytepay" }
            val subPayTypeInfoList = bytepay?.subMethodInfo
            val promotionInfoList = if (bytepay != null && subPayTypeInfoList != null) {
                // Only sub-methods with a non-empty vouchers_label count as promotions. The list
                // stays null when there is no bytepay entry or it has no sub-methods.
                ArrayList(subPayTypeInfoList.filter { !TextUtils.isEmpty(it.voucher_info.vouchers_label) })
            } else null

            promotionInfoList?.forEach { quickPayPromotionInfo ->
                quickPayPromotionInfo.voucher_info.vouchers.forEach { voucher ->
                    try {
                        // Each sub-method uses its own front_bank_code, not a card's.
                        vouchers.put(voucherToJson(voucher, quickPayPromotionInfo.front_bank_code))
                    } catch (_: Exception) { return@forEach }
                }
            }
            // 查找 creditpay 支付方式
            val creditPayInfo = bytepay?.subMethodInfo?.find { it.paymentType == "creditpay" }

            if (creditPayInfo != null) {
                // Passes includeUnchosen as true, so every credit method adds its vouchers whether
                // chosen or not.
                val creditVouchers = collectCreditVouchers(creditPayInfo, true)
                if (creditVouchers.size > 0) {
                    creditVouchers.forEach {
                        vouchers.put(it)
                    }
                }
            }
            // 如果此时仍没有活动，且只有一个带活动标签的子支付方式，则只上报其标签
            if (vouchers.length() == 0 && promotionInfoList != null && promotionInfoList.size == 1) {
                promotionInfoList[0].let {
                    if (it.voucher_info.vouchers.size == 0 &&
                        !TextUtils.isEmpty(it.voucher_info.vouchers_label)) {
                        try {
                            val json = JSONObject()
                            json.put("label", it.voucher_info.vouchers_label)
                            vouchers.put(json)
                        } catch (_: Exception) {}
                    }
                }
            }
            // Only an empty list gets here, meaning bytepay exists but no sub-method has a label.
            // A null list, from a missing bytepay, skips it. voucher_msg_list size is the gate,
            // but the vouchers added come from voucher_info.
            if (promotionInfoList != null && promotionInfoList.isEmpty()) {
                // 如果 bytepay 内数据仍为空，尝试从 paytype_info.sub_pay_type_sum_info 上获取
                val itemInfo = CJPayGlobalHolder.getCJPayPayTypeItemInfo()
                val count = itemInfo?.paytype_info?.sub_pay_type_sum_info?.voucher_msg_list?.size ?: 0
                if (count > 0) {
                    itemInfo?.paytype_info?.sub_pay_type_sum_info?.voucher_info?.vouchers?.forEach {
                        try {
                            // Summary vouchers belong to no card, so they get an empty front bank
                            // code.
                            vouchers.put(voucherToJson(it, ""))
                        } catch (_: Exception) { return@forEach }
                    }
                }
            }
            return vouchers
        }

        /**
         * Uses the first sub-pay type's index, as a string, as the key into
         * bytepay_voucher_msg_map. The text found there is parsed as a JSON array and its strings
         * are joined with commas. Example: ["a","b"] gives "a,b". A missing key or malformed text
         * goes to the catch. If a later element fails, the labels joined so far are returned.
         */
        fun getBytepayVoucherMessage(): String {
            val info = CJPayGlobalHolder.getCJPayPayTypeItemInfo()
            val subPayInfo = info?.paytype_info?.sub_pay_type_sum_info
            if (subPayInfo == null || subPayInfo.sub_pay_type_info_list.isEmpty()) {
                return ""
            }
            var voucherLabel = ""
            try {
                val str = subPayInfo.bytepay_voucher_msg_map[subPayInfo.sub_pay_type_info_list[0].index.toString()]
                val jsonArray = JSONArray(str)
                for (i in 0 until jsonArray.length()) {
                    voucherLabel = if (i == 0) {
                        jsonArray.getString(i)
                    } else {
                        "${voucherLabel},${jsonArray.getString(i)}"
                    }
                }
            } catch (e: Exception) {
            }
            return voucherLabel
        }

        /**
         * True only when btn_action is "combine_pay" and banner_text is non-empty. A combine_pay
         * action with an empty banner gives false.
         */
        fun isCombinePay(): Boolean {
            val info = CJPayGlobalHolder.getCJPayPayTypeItemInfo()
            val btnAction = info?.paytype_info?.sub_pay_type_sum_info?.home_page_banner?.btn_action
            if (btnAction == "combine_pay") {
                val bannerText = CJPayGlobalHolder.getCJPayPayTypeItemInfo()?.paytype_info?.sub_pay_type_sum_info?.home_page_banner?.banner_text
                if (!TextUtils.isEmpty(bannerText)) {
                    return true
                }
            }
            return false
        }
    }
}
