/*
 * Checks how PayVoucherJson turns payment-method rows into voucher JSON arrays and how it reads
 * banner and message fields from the shared counter response. Every test starts from the
 * PayTestSupport fixture response, which setUp installs in CJPayGlobalHolder. As a result, the
 * static PayVoucherJson queries read the same object the test mutates. Rows come from
 * PaymentMethodBuilder, so these expectations also rest on its filtering and checking.
 */
package com.bytedance.sdk.empay.proguard.cashier

import com.android.ttcjpaysdk.base.ui.data.VoucherInfo
import com.android.ttcjpaysdk.integrated.counter.CounterConfig
import com.android.ttcjpaysdk.integrated.counter.data.PayTypeInfo
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.CJPayGlobalHolder
import unnamed.PayTestSupport

@RunWith(RobolectricTestRunner::class)
class PayVoucherJsonTest {
    /**
     * JUnit builds a new test instance per test method, so each test gets its own fixture and
     * edits made in one test never reach another.
     */
    private val response = PayTestSupport.response()
    /**
     * A getter, not a stored value, so every access reads the third pay-type item's summary info
     * and sees edits made earlier in the same test.
     */
    private val sum get() = response.data.paytype_items[2].paytype_item.paytype_info.sub_pay_type_sum_info

    @Before
    fun setUp() {
        // Clears shared static state first, then points the global holder at this instance's
        // response so the static queries under test read it.
        PayTestSupport.reset()
        CJPayGlobalHolder.counterResponseBean = response
    }

    /**
     * Label and number are set to the same text so a voucher can be recognised by either field in
     * the output.
     */
    private fun voucher(no: String) = VoucherInfo.Voucher().apply { voucher_no = no; label = no }

    /**
     * An empty order list keeps every row, and `highlighted` names the payment type whose row is
     * checked.
     */
    private fun rows(highlighted: String) = PaymentMethodBuilder.buildPaymentMethods(
        RuntimeEnvironment.getApplication(), ArrayList(response.data.paytype_items), arrayListOf(), highlighted)

    @Test
    fun voucherListTakesTheLabelledCardRows() {
        // Only one fixture row yields a voucher; its entry takes its id from voucher_no and its
        // front_bank_code from the card.
        val vouchers = PayVoucherJson.buildVoucherList(rows("quickpay"))
        assertEquals(1, vouchers.length())
        val first = vouchers.getJSONObject(0)
        assertEquals("v1", first.getString("id"))
        assertEquals(0, first.getInt("type"))
        assertEquals("BKA", first.getString("front_bank_code"))
    }

    @Test
    fun subPayTypeStyleCollectsFromBytepaysSubMethods() {
        // In sub-pay-type mode the bytepay row is expanded through subMethodInfo. The card gives
        // its bank code, and each credit installment gives one entry whose front_bank_code is the
        // installment count, in list order.
        CounterConfig.subPayTypeMode = true
        val card = PaymentMethodInfo().apply {
            paymentType = "quickpay"; front_bank_code = "BKB"
            voucher_info.vouchers_label = "-2"; voucher_info.vouchers = listOf(voucher("v3"))
        }
        val credit = PaymentMethodInfo().apply {
            paymentType = "creditpay"
            pay_type_data.credit_pay_methods = listOf("3", "6").map {
                PayTypeInfo.CreditPayMethod().apply { installment = it; voucher_info.vouchers = listOf(voucher("c$it")) }
            }
        }
        val bytepay = PaymentMethodInfo().apply { paymentType = "bytepay"; subMethodInfo = listOf(card, credit) }
        val vouchers = PayVoucherJson.buildVoucherList(arrayListOf(bytepay))
        assertEquals(listOf("BKB", "3", "6"), (0 until vouchers.length()).map { vouchers.getJSONObject(it).getString("front_bank_code") })
    }

    @Test
    fun creditRowGivesTheVouchersOfChosenInstallments() {
        val credit = PaymentMethodInfo().apply {
            paymentType = "creditpay"
            pay_type_data.credit_pay_methods = listOf("3", "6").map {
                // Only the 6-installment method is chosen, so its voucher c6 is the first entry
                // returned.
                PayTypeInfo.CreditPayMethod().apply { installment = it; choose = it == "6"; voucher_info.vouchers = listOf(voucher("c$it")) }
            }
        }
        assertEquals("c6", PayVoucherJson.buildVoucherArray(credit, "x").getJSONObject(0).getString("id"))
        // With no installment methods left, the vouchers come from pay_type_data.voucher_info
        // instead, and the entry's front_bank_code is "1".
        credit.pay_type_data.credit_pay_methods = listOf()
        credit.pay_type_data.voucher_info.vouchers = listOf(voucher("p1"))
        assertEquals("1", PayVoucherJson.buildVoucherArray(credit, "x").getJSONObject(0).getString("front_bank_code"))
    }

    @Test
    fun promotionShowsOnlyWhenNoCardRowHasALabel() {
        // The fixture card carries a voucher label, so no promotion; blanking the first card's
        // label makes hasQuickPayPromotion true.
        assertFalse(PayVoucherJson.hasQuickPayPromotion(rows("quickpay")))
        response.data.paytype_items[2].paytype_item.paytype_info.quick_pay.cards[0].voucher_info.vouchers_label = ""
        assertTrue(PayVoucherJson.hasQuickPayPromotion(rows("quickpay")))
    }

    @Test
    fun bannerAndMessageQueries() {
        // btn_action picks which getter returns banner_text. "bindcard" feeds the bind-card text
        // and leaves the sub-pay-list text empty, while "combine_pay" turns isCombinePay on.
        sum.home_page_banner.btn_action = "bindcard"
        sum.home_page_banner.banner_text = "bind"
        assertEquals("bind", PayVoucherJson.getBindCardBannerText())
        assertEquals("", PayVoucherJson.getSubPayListBannerText())
        assertFalse(PayVoucherJson.isCombinePay())
        sum.home_page_banner.btn_action = "combine_pay"
        assertTrue(PayVoucherJson.isCombinePay())
        // The message map is keyed by the sub pay type's index as a string. The JSON array stored
        // under "4" comes back joined with commas, so ["a","b"] gives "a,b".
        sum.sub_pay_type_info_list = listOf(PayTypeInfo.SubPayTypeInfo().apply { index = 4 })
        sum.bytepay_voucher_msg_map = mapOf("4" to """["a","b"]""")
        assertEquals("a,b", PayVoucherJson.getBytepayVoucherMessage())
    }
}
