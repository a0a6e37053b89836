/*
 * Turns the cashier counter response and the pay type info held in CJPayGlobalHolder into
 * PaymentMethodInfo rows for a payment picker, and answers small questions about bank cards,
 * balance, vouchers and promotions. Several queries first hand off to SubPayTypeHelper when
 * CounterConfig reports sub pay type mode; otherwise they search the response for the item whose
 * ptcode is "bytepay". The two list builders map each TypeItems to rows through the create
 * factories, then reorder and filter the rows by a ptcode list, then decide which row is checked,
 * with a final pass for sign-and-pay orders. Shared state lives in CJPayGlobalHolder: the counter
 * response, the pay type item info, and the frontItemList and pinnedList string lists that the add
 * and lookup helpers grow and read.
 */
package com.bytedance.sdk.empay.proguard.cashier

import android.content.Context
import android.text.TextUtils
import com.android.ttcjpaysdk.base.CJPayContextHolder
import com.android.ttcjpaysdk.integrated.counter.CounterConfig
import com.android.ttcjpaysdk.integrated.counter.data.Card
import com.android.ttcjpaysdk.integrated.counter.data.CounterResponseBean
import com.android.ttcjpaysdk.integrated.counter.data.PayTypeInfo
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.android.ttcjpaysdk.integrated.counter.data.TypeItems
import com.android.ttcjpaysdk.integrated.counter.data.UserInfo
import com.pangrowth.empay.R
import unnamed.CJPayGlobalHolder
import unnamed.CJPayJsonParser

/**
 * 收银台支付方式构造器
 * 
 * 提供从服务端返回的 CounterResponseBean 数据中提取和构造支付方式列表的工具方法，
 * 包括余额、快捷支付卡、支付宝、微信等多种支付方式信息。
 * 此类作为数据转换层，将服务端响应数据转换为客户端可用的支付方式模型。
 */
class PaymentMethodBuilder {
    /**
     * Every helper sits in the companion object and keeps no instance state, so callers use them
     * as static functions and all shared data comes from CJPayGlobalHolder.
     */
    companion object {
        /**
         * 获取可用银行卡数量
         *
         * @param counterResponseBean 收银台响应数据对象
         * @return 带有 bank_card_id 的银行卡数量，数据不存在时返回 0
         */
        fun getBankCardCount(counterResponseBean: CounterResponseBean?): Int {
            // In sub pay type mode the count comes from SubPayTypeHelper, and the response is not
            // checked, not even for null.
            if (CounterConfig.isSubPayTypeMode()) {
                return SubPayTypeHelper.getBankCardCount(counterResponseBean)
            }
            if (counterResponseBean == null) {
                return 0
            }
            val bytePayItem = counterResponseBean.data.paytype_items.find {
                it.ptcode == "bytepay"
            }
            if (bytePayItem != null) {
                // Only quick pay cards with a non-empty bank_card_id are counted. For example,
                // three cards where one has an empty id give 2.
                return bytePayItem.paytype_item.paytype_info.quick_pay.cards.filter { !TextUtils.isEmpty(it.bank_card_id) }.size
            }
            return 0
        }

        /**
         * Applies the same bank_card_id filter as the non-sub-mode path of getBankCardCount, but
         * returns the cards themselves. A null response or a missing bytepay item gives a new
         * empty list. buildPaymentMethods uses the first card returned as the quick pay row.
         */
        fun getBankCards(response: CounterResponseBean?): List<Card> {
            if (response == null) {
                return ArrayList()
            }
            val bytePayItem = response.data.paytype_items.find {
                it.ptcode == "bytepay"
            }
            if (bytePayItem != null) {
                return bytePayItem.paytype_item.paytype_info.quick_pay.cards.filter { !TextUtils.isEmpty(it.bank_card_id) }
            }
            return ArrayList()
        }

        /**
         * Outside sub pay type mode the answer comes from the global pay type item info, not from
         * the response argument. Both conditions must hold: "balance" is listed in pay_channels
         * and balance.status is exactly "1".
         */
        fun isBalancePayEnabled(response: CounterResponseBean?): Boolean {
            if (CounterConfig.isSubPayTypeMode()) {
                return SubPayTypeHelper.isBalancePayEnabled()
            }
            val bdpayTypeInfo = CJPayGlobalHolder.getCJPayPayTypeItemInfo()
            val hasBalancePay = bdpayTypeInfo.paytype_info.pay_channels.any {
                it == "balance"
            }
            return hasBalancePay && bdpayTypeInfo.paytype_info.balance.status == "1"
        }

        /**
         * The response argument is ignored; the user info always comes from the globally held pay
         * type item info.
         */
        fun getUserInfo(response: CounterResponseBean?): UserInfo {
            return CJPayGlobalHolder.getCJPayPayTypeItemInfo().user_info
        }

        /**
         * Serializes the global promotion_process object to JSON text. When there is no promotion
         * process, an empty string is returned instead of null.
         */
        fun getPromotionProcessJson(response: CounterResponseBean?): String {
            val promotionProcessInfo = CJPayGlobalHolder.getCJPayPayTypeItemInfo().promotion_process
            if (promotionProcessInfo != null) {
                val processJson = CJPayJsonParser.toJson(promotionProcessInfo)
                return processJson.toString()
            }
            return ""
        }

        /**
         * 是否有余额支付渠道
         *
         * @param response 收银台响应数据对象
         * @return 是否存在余额支付渠道
         */
        fun hasBalancePayChannel(response: CounterResponseBean?): Boolean {
            if (CounterConfig.isSubPayTypeMode()) {
                return SubPayTypeHelper.hasBalancePayChannel()
            }
            // Unlike isBalancePayEnabled, this checks only that the channel is listed and ignores
            // the balance status.
            return CJPayGlobalHolder.getCJPayPayTypeItemInfo().paytype_info.pay_channels.contains("balance")
        }

        /**
         * The first bytepay item that lists "quickpay" decides the result: binding is enabled only
         * when its enable_bind_card is exactly "1". A null response, or no such item, gives false.
         */
        fun isQuickPayBindCardEnabled(response: CounterResponseBean?): Boolean {
            if (response != null) {
                for (payType in response.data.paytype_items) {
                    if (payType.ptcode == "bytepay") {
                        if (payType.paytype_item.paytype_info.pay_channels.contains("quickpay")) {
                            return payType.paytype_item.paytype_info.quick_pay.enable_bind_card == "1"
                        }
                    }
                }
            }
            return false
        }

        /**
         * 获取排序后的支付方式代码
         *
         * @param response 收银台响应数据对象
         * @return 排序后的支付方式代码字符串
         */
        fun getSortedPtcodes(response: CounterResponseBean?): String {
            // Drops the first and last characters of the string form of sorted_ptcodes. For a list
            // that prints as [alipay, wx], this yields "alipay, wx". A null response, data or list
            // gives an empty string.
            return response?.data?.sorted_ptcodes?.toString()?.run {
                substring(1, this.length - 1)
            } ?: ""
        }

        fun hasVouchers(counterResponseBean: CounterResponseBean?): Boolean {
            if (CounterConfig.isSubPayTypeMode()) {
                // In sub pay type mode the result is true if any sub pay type has a non-empty
                // vouchers_label. Any null along the chain gives false.
                return CJPayGlobalHolder.getCJPayPayTypeItemInfo()?.paytype_info?.sub_pay_type_sum_info?.sub_pay_type_info_list?.any { info  ->
                    !TextUtils.isEmpty(info?.pay_type_data?.voucher_info?.vouchers_label)
                } ?: false
            }
            if (counterResponseBean == null) {
                return false
            }
            val bytePayItem = counterResponseBean.data.paytype_items.find {
                it.ptcode == "bytepay"
            }
            if (bytePayItem != null) {
                // Returns as soon as one quick pay card has a voucher label. Unlike the card
                // count, cards without a bank_card_id are checked here too.
                bytePayItem.paytype_item.paytype_info.quick_pay.cards?.forEach { card ->
                    if (!TextUtils.isEmpty(card.voucher_info?.vouchers_label)) {
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Builds the QR code row. Both card_no and paymentType are "qrcode", so the ordering step
         * and later lookups can find it by either field. The row is checked only when highlighted
         * is exactly "qrcode".
         */
        fun createQrcodeMethod(typeItems: TypeItems, highlighted: String): PaymentMethodInfo {
            val qrcodeItem = PaymentMethodInfo()
            qrcodeItem.icon_url = typeItems.icon_url
            // The integer status becomes the string flag the rows use: 1 gives "1", and any other
            // value, such as 0 or 2, gives "0".
            qrcodeItem.status = if (typeItems.status == 1) "1" else "0"
            qrcodeItem.title = typeItems.title
            qrcodeItem.sub_title = typeItems.sub_title
            qrcodeItem.sub_title_color = typeItems.sub_title_color
            qrcodeItem.mark = typeItems.mark
            qrcodeItem.card_no = "qrcode"
            qrcodeItem.isChecked = "qrcode" == highlighted
            qrcodeItem.paymentType = "qrcode"
            qrcodeItem.need_pwd = typeItems.need_pwd
            qrcodeItem.need_send_sms = ""
            qrcodeItem.mobile_mask = ""
            qrcodeItem.tt_mark = ""
            qrcodeItem.tt_title = ""
            qrcodeItem.tt_sub_title = ""
            qrcodeItem.tt_icon_url = ""
            return qrcodeItem
        }

        /**
         * Same mapping as the QR code row, keyed by "cmb_net", with the tt_ fields, SMS flag and
         * mobile mask left blank.
         */
        fun createCmbNetMethod(typeItems: TypeItems, highlighted: String): PaymentMethodInfo {
            val cmbNetItem = PaymentMethodInfo()
            cmbNetItem.icon_url = typeItems.icon_url
            cmbNetItem.status = if (typeItems.status == 1) "1" else "0"
            cmbNetItem.title = typeItems.title
            cmbNetItem.sub_title = typeItems.sub_title
            cmbNetItem.sub_title_color = typeItems.sub_title_color
            cmbNetItem.mark = typeItems.mark
            cmbNetItem.card_no = "cmb_net"
            cmbNetItem.isChecked = "cmb_net" == highlighted
            cmbNetItem.paymentType = "cmb_net"
            cmbNetItem.need_pwd = typeItems.need_pwd
            cmbNetItem.need_send_sms = ""
            cmbNetItem.mobile_mask = ""
            cmbNetItem.tt_mark = ""
            cmbNetItem.tt_title = ""
            cmbNetItem.tt_sub_title = ""
            cmbNetItem.tt_icon_url = ""
            return cmbNetItem
        }

        fun createAlipayMethod(typeItems: TypeItems, highlighted: String): PaymentMethodInfo {
            val alipayItem = PaymentMethodInfo().apply {
                icon_url = typeItems.icon_url
                status = if (typeItems.status == 1) "1" else "0"
                title = typeItems.title
                sub_title = typeItems.sub_title
                sub_title_color = typeItems.sub_title_color
                mark = typeItems.mark
                card_no = "alipay"
                isChecked = "alipay" == highlighted
                paymentType = "alipay"
                need_pwd = typeItems.need_pwd
                need_send_sms = ""
                mobile_mask = ""
                tt_mark = ""
                tt_title = ""
                tt_sub_title = ""
                tt_icon_url = ""
            }
            // A row is flagged as sign withholding only when the current order is sign-and-pay and
            // the item reports sign_status 1. A missing global response counts as not
            // sign-and-pay.
            val isSignAndPay = CJPayGlobalHolder.counterResponseBean?.data?.isSignAndPay() ?: false
            alipayItem.is_sign_withholding = isSignAndPay && typeItems.sign_status == 1
            return alipayItem
        }

        /**
         * 创建微信支付方式
         *
         * @param typeItems         支付类型项
         * @param highlighted       当前选中的支付方式代码
         * @return 微信支付方式信息
         */
        fun createWxMethod(typeItems: TypeItems, highlighted: String): PaymentMethodInfo {
            val wxPayItem = PaymentMethodInfo().apply {
                // 复制基本信息
                icon_url = typeItems.icon_url
                status = if (typeItems.status == 1) "1" else "0"
                title = typeItems.title
                sub_title = typeItems.sub_title
                sub_title_color = typeItems.sub_title_color
                mark = typeItems.mark
                card_no = "wx"
                isChecked = "wx" == highlighted
                paymentType = "wx"
                need_pwd = typeItems.need_pwd
                need_send_sms = ""
                mobile_mask = ""
                tt_mark = ""
                tt_title = ""
                tt_sub_title = ""
                tt_icon_url = ""
            }
            val isSignAndPay = CJPayGlobalHolder.counterResponseBean?.data?.isSignAndPay() ?: false
            wxPayItem.is_sign_withholding = isSignAndPay && typeItems.sign_status == 1
            return wxPayItem
        }

        /**
         * 构造支付方式列表
         *
         * @param context           上下文
         * @param optionalItems     可选的支付方式项列表
         * @param orderedPtcodes    排序后的支付方式代码列表
         * @param highlighted       当前选中的支付方式代码
         * @return 构造的支付方式信息列表
         */
        fun buildPaymentMethods(
            context: Context?,
            optionalItems: ArrayList<TypeItems>,
            orderedPtcodes: ArrayList<String>,
            highlighted: String,
        ): ArrayList<PaymentMethodInfo> {
            // Rows are first collected in the order of optionalItems, and within bytepay in the
            // order of pay_channels. The ordering and checking steps below then work on this list.
            val result = ArrayList<PaymentMethodInfo>()
            for (typeItems in optionalItems) {
                // 根据支付方式类型构造对应的支付方式信息
                when (typeItems.ptcode) {
                    "cmb_net" -> result.add(
                        createCmbNetMethod(typeItems, highlighted)
                    )
                    "qrcode" -> result.add(
                        createQrcodeMethod(typeItems, highlighted)
                    )
                    "alipay" -> result.add(
                        createAlipayMethod(typeItems, highlighted)
                    )
                    "wx" -> result.add(
                        createWxMethod(typeItems, highlighted)
                    )
                    "bytepay" -> {
                        if (!CounterRequestParams.shouldHideBytePay(context)) {
                            // Replaces the input item's paytype_item with the global pay type
                            // info. The caller's TypeItems is therefore changed, and the channel
                            // list below is read from the global info.
                            typeItems.paytype_item = CJPayGlobalHolder.getCJPayPayTypeItemInfo()
                            for (channel in typeItems.paytype_item.paytype_info.pay_channels) {
                                // Only the "balance" and "quickpay" channels create rows; any
                                // other channel string is skipped.
                                when(channel) {
                                    "balance" -> result.add(createBalanceMethod(typeItems.paytype_item.paytype_info, highlighted))
                                    "quickpay" -> {
                                        val bankCards = getBankCards(CJPayGlobalHolder.counterResponseBean)
                                        // Only the first card with a bank_card_id becomes a row.
                                        // With no such card, an add-card row stands in for quick
                                        // pay instead.
                                        if (bankCards.isNotEmpty()) {
                                            result.add(createQuickPayCardMethod(typeItems.paytype_item.paytype_info, bankCards[0], highlighted))
                                        } else {
                                            result.add(createAddBankCardMethod(typeItems.paytype_item.paytype_info, highlighted))
                                        }
                                    }
                                }
                            }
                        }
                    }
                    "dypay" -> result.add(createDypayMethod(typeItems, highlighted))
                }
            }
            var filteredResult = result
            // When a ptcode order is given, rows are picked code by code, and any row whose
            // paymentType is not listed is dropped. "quickpay" also pulls in the "addcard" row.
            // For example, rows [alipay, balance, addcard] with order [quickpay, alipay] give
            // [addcard, alipay]. A code listed twice adds its rows twice.
            if (orderedPtcodes.size > 0) {
                val orderedResult = ArrayList<PaymentMethodInfo>()
                for (code in orderedPtcodes) {
                    for (paymentMethod in result) {
                        if (code == paymentMethod.paymentType) {
                            orderedResult.add(paymentMethod)
                        }
                        if (code == "quickpay" && "addcard" == paymentMethod.paymentType) {
                            orderedResult.add(paymentMethod)
                        }
                    }
                }
                filteredResult = orderedResult
            }

            // If no row is checked yet but a highlight was requested, the first row is checked as
            // a fallback. With an empty highlighted string, no row ends up checked.
            if (filteredResult.isNotEmpty()) {
                var hasChecked = false
                for (paymentMethod in filteredResult) {
                    if (paymentMethod.isChecked) {
                        hasChecked = true
                        break
                    }
                }
                if (!hasChecked && !TextUtils.isEmpty(highlighted)) {
                    filteredResult[0].isChecked = true
                }
            }

            val isSignAndPay = CJPayGlobalHolder.counterResponseBean?.data?.isSignAndPay() ?: false
            // In sign-and-pay mode a checked sign-withholding method loses its check, and the
            // first non-withholding method with status "1" is then marked checked.
            if (isSignAndPay) {
                // find returns only the first row that is both checked and withholding, so only
                // that row is unchecked. If no non-withholding row has status "1", no row stays
                // checked.
                val checkedSignPayMethod = filteredResult.find {
                    it.isChecked && it.is_sign_withholding
                }
                if (checkedSignPayMethod != null) {
                    checkedSignPayMethod.isChecked = false
                    for (paymentMethod in filteredResult) {
                        if (!paymentMethod.is_sign_withholding && "1" == paymentMethod.status) {
                            paymentMethod.isChecked = true
                            break
                        }
                    }
                }
            }

            return filteredResult
        }

        /**
         * Unlike the TypeItems-based rows, the status string is copied unchanged from the balance
         * info, and the balance info also provides the tt_ fields, mobile mask and verify method.
         */
        private fun createBalanceMethod(payTypeInfo: PayTypeInfo, highlighted: String): PaymentMethodInfo {
            return PaymentMethodInfo().apply {
                icon_url = payTypeInfo.balance.icon_url
                status = payTypeInfo.balance.status
                title = payTypeInfo.balance.title
                sub_title = payTypeInfo.balance.sub_title
                sub_title_icon = ""
                mark = payTypeInfo.balance.mark
                card_no = "balance"
                isChecked = "balance" == highlighted
                paymentType = "balance"
                need_pwd = payTypeInfo.balance.need_pwd
                need_send_sms = ""
                mobile_mask = payTypeInfo.balance.mobile_mask
                tt_mark = payTypeInfo.balance.tt_mark
                tt_title = payTypeInfo.balance.tt_title
                tt_sub_title = payTypeInfo.balance.tt_sub_title
                tt_icon_url = payTypeInfo.balance.tt_icon_url
                identity_verify_way = payTypeInfo.balance.identity_verify_way
            }
        }

        /**
         * 创建已绑定快捷支付卡的支付方式
         */
        fun createQuickPayCardMethod(payTypeInfo: PayTypeInfo, card: Card, highlighted: String): PaymentMethodInfo {
            return PaymentMethodInfo().apply {
                icon_url = card.icon_url
                bank_card_id = card.bank_card_id
                card_level = card.card_level
                status = card.status
                title = ""


                // The title joins bank name, card type name and the last four characters of the
                // mask. For example, name "Bank", type "Debit" and mask "****1234" give
                // "BankDebit(1234)". A mask of three or fewer characters adds no suffix.
                if (!TextUtils.isEmpty(card.front_bank_code_name)) {
                    title += card.front_bank_code_name
                }

                if (!TextUtils.isEmpty(card.card_type_name)) {
                    title += card.card_type_name
                }

                if (!TextUtils.isEmpty(card.card_no_mask) && card.card_no_mask.length > 3) {
                    title += "(" + card.card_no_mask.substring(card.card_no_mask.length - 4, card.card_no_mask.length) + ")"
                }

                sub_title = card.msg
                card_no = card.card_no
                isChecked = "quickpay" == highlighted
                paymentType = "quickpay"
                need_pwd = card.need_pwd
                need_send_sms = card.need_send_sms
                mobile_mask = card.mobile_mask
                tt_title = payTypeInfo.quick_pay.title
                tt_mark = payTypeInfo.quick_pay.mark
                tt_sub_title = payTypeInfo.quick_pay.sub_title
                tt_icon_url = payTypeInfo.quick_pay.icon_url
                is_hide_cards = payTypeInfo.quick_pay.is_hide_cards

                sub_title_icon = ""
                // For card_level 2 the card's mark always replaces the default, even when it is
                // empty. For other levels it replaces the default only when it is non-empty.
                if (2 == card.card_level) {
                    this.mark = card.mark
                } else if (!TextUtils.isEmpty(card.mark)) {
                    this.mark = card.mark
                }
                this.card = card
                // The list is cleared before copying, so the row holds only this card's
                // agreements.
                user_agreement.clear()
                user_agreement.addAll(card.user_agreement)
                front_bank_code_name = card.front_bank_code_name
                card_no_mask = card.card_no_mask
                voucher_info = card.voucher_info
                identity_verify_way = card.identity_verify_way
            }
        }

        /**
         * 创建已绑定的快捷支付卡方法，选中状态取决于当前选中的支付方式
         *
         * @param payTypeInfo   支付类型信息
         * @param card          银行卡信息
         * @param highlighted   当前选中的支付方式信息
         * @return 已绑定的快捷支付卡方法信息
         */
        fun createQuickPayCardMethodChecked(payTypeInfo: PayTypeInfo, card: Card, highlighted: PaymentMethodInfo): PaymentMethodInfo {
            return PaymentMethodInfo().apply {
                icon_url = card.icon_url
                bank_card_id = card.bank_card_id
                card_level = card.card_level
                status = card.status
                title = ""

                if (!TextUtils.isEmpty(card.front_bank_code_name)) {
                    title += card.front_bank_code_name
                }

                if (!TextUtils.isEmpty(card.card_type_name)) {
                    title += card.card_type_name
                }

                if (!TextUtils.isEmpty(card.card_no_mask) && card.card_no_mask.length > 3) {
                    title += ("(" + card.card_no_mask.substring(card.card_no_mask.length - 4, card.card_no_mask.length) + ")")
                }

                sub_title = card.msg
                card_no = card.card_no
                // The card row is checked only when the given row is itself checked and refers to
                // a card with the same card_no. This lets a previous selection carry over to the
                // matching card.
                isChecked = highlighted.isChecked && card_no == highlighted.card?.card_no
                paymentType = "quickpay"
                need_pwd = card.need_pwd
                need_send_sms = card.need_send_sms
                mobile_mask = card.mobile_mask
                tt_title = payTypeInfo.quick_pay.title
                tt_mark = payTypeInfo.quick_pay.mark
                tt_sub_title = payTypeInfo.quick_pay.sub_title
                tt_icon_url = payTypeInfo.quick_pay.icon_url
                is_hide_cards = payTypeInfo.quick_pay.is_hide_cards

                sub_title_icon = ""
                if (2 == card.card_level) {
                    mark = card.mark
                } else if (!TextUtils.isEmpty(card.mark)) {
                    mark = card.mark
                }

                this.card = card
                user_agreement.clear()
                user_agreement.addAll(card.user_agreement)
                front_bank_code_name = card.front_bank_code_name
                card_no_mask = card.card_no_mask
                voucher_info = card.voucher_info
                identity_verify_way = card.identity_verify_way
            }
        }

        /**
         * 创建添加快捷支付卡的支付方式
         */
        private fun createAddBankCardMethod(payTypeInfo: PayTypeInfo, highlighted: String): PaymentMethodInfo {
            return PaymentMethodInfo().apply {
                icon_url = ""
                status = "1"
                title = CJPayContextHolder.applicationContext?.resources?.getString(
                    R.string.cj_pay_add_bank_card
                )

                if (!TextUtils.isEmpty(payTypeInfo.quick_pay.discount_bind_card_msg)) {
                    sub_title = payTypeInfo.quick_pay.discount_bind_card_msg
                }

                mark = ""
                card_no = "addcard"
                // Checked when the highlight is either "addcard" or "quickpay", so a quick pay
                // highlight with no bound card lands on this row.
                isChecked = "addcard" == highlighted || "quickpay" == highlighted
                paymentType = "addcard"
                need_pwd = ""
                need_send_sms = ""
                mobile_mask = ""
                is_hide_merge_guide_section = false
                tt_mark = payTypeInfo.quick_pay.mark
                tt_title = payTypeInfo.quick_pay.title
                tt_sub_title = payTypeInfo.quick_pay.sub_title
                tt_icon_url = payTypeInfo.quick_pay.icon_url
                is_hide_cards = payTypeInfo.quick_pay.is_hide_cards
                // apply returns the same voucher object held by promotion_info. Setting
                // vouchers_label here therefore also changes that object inside the shared pay
                // type info.
                voucher_info = payTypeInfo.quick_pay.promotion_info.voucher_info.apply {
                    vouchers_label = payTypeInfo.quick_pay.promotion_info.card_label
                }
            }
        }

        /**
         * 将字符串添加到列表前端
         *
         * @param item 要添加到列表的字符串，为空时忽略
         */
        fun addItemToFront(item: String?) {
            if (item.isNullOrEmpty()) {
                return
            }
            // The global list is created on first use. Each item is inserted at index 0, so the
            // newest item comes first and duplicates are kept.
            if (CJPayGlobalHolder.frontItemList == null) {
                CJPayGlobalHolder.frontItemList = ArrayList()
            }
            CJPayGlobalHolder.frontItemList?.add(0, item)
        }

        /**
         * 列表中尚不存在时，将字符串添加到固定列表前端
         *
         * @param item 要添加到固定列表的字符串，为空时忽略
         */
        fun addUniqueItemToFront(item: String?) {
            if (item.isNullOrEmpty()) {
                return
            }
            // pinnedList is created on first use, and an item already present is not inserted
            // again. For example, adding "a", then "b", then "a" gives [b, a].
            if (CJPayGlobalHolder.pinnedList == null) {
                CJPayGlobalHolder.pinnedList = ArrayList()
            }
            CJPayGlobalHolder.pinnedList?.let {
                if (!it.contains(item)) {
                    it.add(0, item)
                }
            }
        }

        /**
         * Follows buildPaymentMethods with three differences: qrcode and dypay items produce no
         * row; quick pay rows come from all cards, not only those with a bank_card_id; and only
         * cards matching the card_no of the previously selected method are kept.
         */
        fun buildPaymentMethodsWithCards(
            context: Context?,
            optionalItems: ArrayList<TypeItems>,
            lastSelectedMethod: CJPayGlobalHolder?,
            orderedPtcodes: ArrayList<String>,
            highlighted: String,
        ): ArrayList<PaymentMethodInfo> {
            val result = ArrayList<PaymentMethodInfo>()
            for (typeItems in optionalItems) {
                // 根据支付方式类型构造对应的支付方式信息
                when (typeItems.ptcode) {
                    "cmb_net" -> result.add(
                        createCmbNetMethod(typeItems, highlighted, )
                    )
                    "alipay" -> result.add(
                        createAlipayMethod(typeItems, highlighted, )
                    )
                    "wx" -> result.add(
                        createWxMethod(typeItems, highlighted, )
                    )
                    "bytepay" -> {
                        if (!CounterRequestParams.shouldHideBytePay(context)) {
                            typeItems.paytype_item = CJPayGlobalHolder.getCJPayPayTypeItemInfo()
                            for (channel in typeItems.paytype_item.paytype_info.pay_channels) {
                                when(channel) {
                                    "balance" -> result.add(createBalanceMethod(typeItems.paytype_item.paytype_info, highlighted))
                                    "quickpay" -> if (typeItems.paytype_item.paytype_info.quick_pay.cards.size > 0) {
                                        for (card in typeItems.paytype_item.paytype_info.quick_pay.cards) {
                                            // Every card whose card_no equals the previously
                                            // selected method's card_no becomes a row. If cards
                                            // exist but none match, quick pay contributes no row
                                            // at all.
                                            if (card.card_no == lastSelectedMethod?.selectedPaymentMethod?.card_no) {
                                                result.add(createQuickPayCardMethod(typeItems.paytype_item.paytype_info, card, highlighted))
                                            }
                                        }
                                    } else {
                                        // The add-card row appears only when the quick pay card
                                        // list is empty.
                                        result.add(createAddBankCardMethod(typeItems.paytype_item.paytype_info, highlighted, ))
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Same reorder, default check and sign-and-pay steps as in buildPaymentMethods, with
            // the same results on empty lists and empty highlights.
            var filteredResult = result
            if (orderedPtcodes.size > 0) {
                val orderedResult = ArrayList<PaymentMethodInfo>()
                for (code in orderedPtcodes) {
                    for (paymentMethod in result) {
                        if (code == paymentMethod.paymentType) {
                            orderedResult.add(paymentMethod)
                        }
                        if (code == "quickpay" && "addcard" == paymentMethod.paymentType) {
                            orderedResult.add(paymentMethod)
                        }
                    }
                }
                filteredResult = orderedResult
            }

            if (filteredResult.isNotEmpty()) {
                var hasChecked = false
                for (paymentMethod in filteredResult) {
                    if (paymentMethod.isChecked) {
                        hasChecked = true
                        break
                    }
                }
                if (!hasChecked && !TextUtils.isEmpty(highlighted)) {
                    filteredResult[0].isChecked = true
                }
            }

            val isSignAndPay = CJPayGlobalHolder.counterResponseBean?.data?.isSignAndPay() ?: false
            if (isSignAndPay) {
                val checkedSignPayMethod = filteredResult.find {
                    it.isChecked && it.is_sign_withholding
                }
                if (checkedSignPayMethod != null) {
                    checkedSignPayMethod.isChecked = false
                    for (paymentMethod in filteredResult) {
                        if (!paymentMethod.is_sign_withholding && "1" == paymentMethod.status) {
                            paymentMethod.isChecked = true
                            break
                        }
                    }
                }
            }

            return filteredResult
        }

        /**
         * Besides the common fields, the dypay row also carries the mark array and the retain info
         * from paytype_item, which may be null. It computes the sign withholding flag inside
         * apply, by the same rule as the alipay and wx rows.
         */
        fun createDypayMethod(typeItems: TypeItems, highlighted: String): PaymentMethodInfo {
            return PaymentMethodInfo().apply {
                icon_url = typeItems.icon_url
                status = if (typeItems.status == 1) "1" else "0"
                title = typeItems.title
                sub_title = typeItems.sub_title
                sub_title_color = typeItems.sub_title_color
                mark = typeItems.mark
                mark_array = typeItems.mark_array
                retainInfo = typeItems.paytype_item?.retain_info
                card_no = "dypay"
                isChecked = "dypay" == highlighted
                paymentType = "dypay"
                need_pwd = typeItems.need_pwd
                need_send_sms = ""
                mobile_mask = ""
                tt_mark = ""
                tt_title = ""
                tt_sub_title = ""
                tt_icon_url = ""
                val isSignAndPay = CJPayGlobalHolder.counterResponseBean?.data?.isSignAndPay() ?: false
                is_sign_withholding = isSignAndPay && typeItems.sign_status == 1
            }
        }

        /**
         * 创建"更多支付方式"入口
         */
        fun createMorePayMethod(context: Context?, ): PaymentMethodInfo {
            // The "more payment methods" entry is always enabled and never checked, with need_pwd
            // fixed to "0". Its title is null when the context is null.
            return PaymentMethodInfo().apply {
                status = "1"
                title = context?.resources?.getString(R.string.cj_pay_more_pay_method)
                card_no = "morepaymethod"
                isChecked = false
                paymentType = "morepaymethod"
                need_pwd = "0"
                need_send_sms = ""
                mobile_mask = ""
                tt_mark = ""
                tt_title = ""
                tt_sub_title = ""
                tt_icon_url = ""
            }
        }

        /**
         * 创建添加银行卡的支付方式
         */
        fun createAddNormalCardMethod(payTypeInfo: PayTypeInfo): PaymentMethodInfo {
            // Unlike the add-card row for quick pay, this row sets no card_no and is never
            // checked, and it takes its voucher from plat_voucher_info with no label override.
            return PaymentMethodInfo().apply {
                icon_url = ""
                status = "1"
                title = CJPayContextHolder.applicationContext?.resources?.getString(
                    R.string.cj_pay_add_bank_card
                )

                if (!TextUtils.isEmpty(payTypeInfo.quick_pay.discount_bind_card_msg)) {
                    sub_title = payTypeInfo.quick_pay.discount_bind_card_msg
                }

                isChecked = false
                paymentType = "addnormalcard"
                voucher_info = payTypeInfo.quick_pay.promotion_info.plat_voucher_info
            }
        }

        /**
         * 创建指定卡片类型的支付方式
         *
         * @param card 目标卡片信息
         * @return 指定银行卡的支付方式
         */
        fun createAddSpecificCardMethod(card: Card): PaymentMethodInfo {
            // The title joins bank name and card type name but, unlike the quick pay rows, leaves
            // out the masked number suffix. The row is never checked.
            return PaymentMethodInfo().apply {
                icon_url = card.icon_url
                status = card.status
                title = ""

                if (!TextUtils.isEmpty(card.front_bank_code_name)) {
                    title += card.front_bank_code_name
                }

                if (!TextUtils.isEmpty(card.card_type_name)) {
                    title += card.card_type_name
                }

                sub_title = card.msg
                isChecked = false
                paymentType = "addspecificcard"
                this.card = card
                voucher_info = card.voucher_info
            }
        }

        /**
         * Returns false when the pinned list was never created, so nothing counts as pinned before
         * the first addUniqueItemToFront call.
         */
        fun isInPinnedList(targetCardNo: String?): Boolean {
            CJPayGlobalHolder.pinnedList?.let {
                return it.contains(targetCardNo)
            }
            return false
        }


        fun hasPayItemsToShow(): Boolean {
            // True when the count reported by getPayItemsShowNum for the global counter response
            // is above zero.
            return CJPayGlobalHolder.counterResponseBean.getPayItemsShowNum() > 0
        }

        /**
         * 判断卡片是否可选择
         *
         * @param card 要判断的卡片支付方式信息
         * @return 是否可选择
         */
        fun isCardSelectable(card: PaymentMethodInfo): Boolean {
            // A card row is selectable only when it reports itself available and its card_no is
            // not in the pinned list.
            return card.isCardAvailable() && !isInPinnedList(card.card_no)
        }
    }
}
