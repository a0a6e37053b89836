/*
 * Derives tracking values from the global sub-pay-type list and the combine-pay flag. Null entries
 * and null types are left out of the list, so types balance and bank_card give "balance,
 * bank_card".
 */
package com.bytedance.sdk.empay.proguard.cashier

/**
 * The second-level pay types (bytepay's sub-pay-types) as tracking reports them.
 */
object PayTypeAvailability {
    /**
     * The sub-pay-types joined with ", ", like the first-level method list.
     */
    fun getSecondMethodList(): String = SubPayTypeHelper.subPayTypes().mapNotNull { it?.sub_pay_type }.joinToString()

    fun isSecondComAvailable(): Boolean = PayVoucherJson.isCombinePay()

    fun isIncomeAvailable(): Boolean = SubPayTypeHelper.subPayTypes().any { it?.sub_pay_type == "income" && it.status == "1" }

    fun isComAvailableIncome(): Boolean = isIncomeAvailable() && PayVoucherJson.isCombinePay()
}
