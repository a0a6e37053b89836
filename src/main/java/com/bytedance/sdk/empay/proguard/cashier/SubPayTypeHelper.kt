/*
 * Reads the global pay-type item's sub-pay-type list on every call, so each answer follows the
 * current global item.
 */
package com.bytedance.sdk.empay.proguard.cashier

import com.android.ttcjpaysdk.integrated.counter.data.CounterResponseBean
import com.android.ttcjpaysdk.integrated.counter.data.PayTypeInfo
import unnamed.CJPayGlobalHolder

/**
 * Answers for the sub-pay-type cashier, where bank cards and balance are sub-pay-types of the
 * global bytepay item.
 */
object SubPayTypeHelper {
    fun subPayTypes(): List<PayTypeInfo.SubPayTypeInfo?> =
        CJPayGlobalHolder.getCJPayPayTypeItemInfo().paytype_info.sub_pay_type_sum_info.sub_pay_type_info_list

    /**
     * Counts entries, not usable ones: a bank_card entry counts whatever its status.
     */
    fun getBankCardCount(response: CounterResponseBean?): Int = subPayTypes().count { it?.sub_pay_type == "bank_card" }

    fun isBalancePayEnabled(): Boolean = subPayTypes().any { it?.sub_pay_type == "balance" && it.status == "1" }

    /**
     * Unlike isBalancePayEnabled, any balance entry counts here, whatever its status.
     */
    fun hasBalancePayChannel(): Boolean = subPayTypes().any { it?.sub_pay_type == "balance" }
}
