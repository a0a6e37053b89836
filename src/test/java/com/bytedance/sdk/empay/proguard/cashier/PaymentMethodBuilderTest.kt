/*
 * Exercises PaymentMethodBuilder across several areas. It covers the ordered, filtered list of
 * payment rows with one row checked, and the card-aware variant that reuses the last selected
 * card. It also covers the yes/no and count queries over a counter response, and the static front
 * and pinned lists held in CJPayGlobalHolder. Before each test, shared state is reset and a new
 * fixture response is installed in the global holder, so the builder and the test read the same
 * object.
 */
package com.bytedance.sdk.empay.proguard.cashier

import com.android.ttcjpaysdk.integrated.counter.CounterConfig
import com.android.ttcjpaysdk.integrated.counter.data.*
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.CJPayGlobalHolder
import unnamed.PayTestSupport

@RunWith(RobolectricTestRunner::class)
class PaymentMethodBuilderTest {
    /**
     * Created in setUp instead of at construction so the fixture is built only after
     * PayTestSupport.reset has run.
     */
    private lateinit var response: CounterResponseBean

    @Before
    fun setUp() {
        PayTestSupport.reset()
        response = PayTestSupport.response()
        CJPayGlobalHolder.counterResponseBean = response
    }

    /**
     * The builder receives copies of the item and order lists rather than the fixture's own list
     * objects.
     */
    private fun build(order: List<String>, highlighted: String) = PaymentMethodBuilder.buildPaymentMethods(
        RuntimeEnvironment.getApplication(), ArrayList(response.data.paytype_items), ArrayList(order), highlighted)

    /**
     * Third pay-type item's info, holding the quick_pay cards, balance and sub-pay-type data the
     * tests below edit.
     */
    private fun bytepay() = response.data.paytype_items[2].paytype_item.paytype_info

    @Test
    fun methodListIsOrderedFilteredAndChecked() {
        // The order list names the ptcodes to keep and their sequence. The quickpay row takes the
        // bound card's title, and only the highlighted quickpay row is checked.
        val rows = build(listOf("balance", "quickpay", "wx"), "quickpay")
        assertEquals(listOf("balance", "quickpay", "wx"), rows.map { it.paymentType })
        assertEquals("BankADebit(1234)", rows[1].title)
        assertEquals(listOf(false, true, false), rows.map { it.isChecked })
    }

    @Test
    fun withoutAnOrderEveryRowStaysAndTheFirstIsCheckedWhenNoneMatches() {
        // An empty order keeps all four rows in the fixture's sequence. "cmb_net" matches no row,
        // so the first row is checked, while an empty highlight leaves every row unchecked.
        val rows = build(emptyList(), "cmb_net")
        assertEquals(listOf("wx", "alipay", "balance", "quickpay"), rows.map { it.paymentType })
        assertEquals(listOf(true, false, false, false), rows.map { it.isChecked })
        assertFalse(build(emptyList(), "").any { it.isChecked })
    }

    @Test
    fun withoutABoundCardTheAddCardRowStandsForQuickpay() {
        // Blanking every card id leaves no bound card, so the quickpay slot becomes an add-card
        // row that stays checked and carries the "new card" voucher label.
        bytepay().quick_pay.cards.forEach { it.bank_card_id = "" }
        val add = build(listOf("quickpay"), "quickpay").single()
        assertEquals("addcard", add.paymentType)
        assertEquals("添加银行卡", add.title)
        assertTrue(add.isChecked)
        assertEquals("new card", add.voucher_info.vouchers_label)
    }

    @Test
    fun aSwitchedOffBytepayLeavesItsRowsOut() {
        // Status 0 on the third item drops the balance and quickpay rows it would produce, leaving
        // only wx and alipay.
        response.data.paytype_items[2].status = 0
        assertEquals(listOf("wx", "alipay"), build(emptyList(), "wx").map { it.paymentType })
    }

    @Test
    fun signAndPayMovesTheCheckOffAWithholdingRow() {
        // With pay_source sign_and_pay, the first row (wx) is flagged sign-withholding and the
        // check moves to the third row (balance) even though wx is highlighted. The card-aware
        // builder gives the same pattern.
        response.data.pay_source = "sign_and_pay"
        val rows = build(emptyList(), "wx")
        assertTrue(rows[0].is_sign_withholding)
        assertEquals(listOf(false, false, true, false), rows.map { it.isChecked })
        CJPayGlobalHolder.INSTANCE.selectedPaymentMethod = PaymentMethodInfo().apply { card_no = "c2" }
        val cards = PaymentMethodBuilder.buildPaymentMethodsWithCards(null, ArrayList(response.data.paytype_items),
            CJPayGlobalHolder.INSTANCE, arrayListOf(), "wx")
        assertEquals(listOf(false, false, true, false), cards.map { it.isChecked })
    }

    @Test
    fun cardListKeepsTheLastSelectedCardAndSkipsQrcode() {
        CJPayGlobalHolder.INSTANCE.selectedPaymentMethod = PaymentMethodInfo().apply { card_no = "c2" }
        val items = ArrayList(response.data.paytype_items)
        // A qrcode item placed first is left out of the card-aware rows.
        items.add(0, TypeItems().apply { ptcode = "qrcode" })
        val rows = PaymentMethodBuilder.buildPaymentMethodsWithCards(null, items, CJPayGlobalHolder.INSTANCE,
            arrayListOf(), "balance")
        assertEquals(listOf("wx", "alipay", "balance", "quickpay"), rows.map { it.paymentType })
        // The quickpay row takes card_no c2 from the holder's selectedPaymentMethod.
        assertEquals("c2", rows[3].card_no)
    }

    @Test
    fun responseQueries() {
        // The fixture has one bound card, enabled balance and vouchers. getSortedPtcodes joins
        // ptcodes with ", " and returns an empty string for a null response.
        assertEquals(1, PaymentMethodBuilder.getBankCardCount(response))
        assertTrue(PaymentMethodBuilder.isBalancePayEnabled(response))
        assertTrue(PaymentMethodBuilder.hasBalancePayChannel(response))
        assertTrue(PaymentMethodBuilder.isQuickPayBindCardEnabled(response))
        assertTrue(PaymentMethodBuilder.hasVouchers(response))
        assertEquals("bytepay, wx, alipay", PaymentMethodBuilder.getSortedPtcodes(response))
        assertEquals("", PaymentMethodBuilder.getSortedPtcodes(null))
        // A balance status of "0" is enough to turn balance pay off.
        bytepay().balance.status = "0"
        assertFalse(PaymentMethodBuilder.isBalancePayEnabled(response))
    }

    @Test
    fun subPayTypeModeAnswersFromTheSubPayTypes() {
        // In sub-pay-type mode the answers come from sub_pay_type_info_list, so a null response is
        // accepted: two bank_card entries give a count of 2, and the balance entry with status "1"
        // enables balance pay.
        CounterConfig.subPayTypeMode = true
        bytepay().sub_pay_type_sum_info.sub_pay_type_info_list = listOf("bank_card", "bank_card", "balance").map {
            PayTypeInfo.SubPayTypeInfo().apply { sub_pay_type = it; status = "1" }
        }
        assertEquals(2, PaymentMethodBuilder.getBankCardCount(null))
        assertTrue(PaymentMethodBuilder.isBalancePayEnabled(null))
    }

    @Test
    fun checkedCardRowFollowsTheHighlightedCard() {
        val card = bytepay().quick_pay.cards[0]
        // The row is checked only when the highlighted info is itself checked and refers to this
        // same card.
        val same = PaymentMethodInfo().apply { isChecked = true; this.card = card }
        val row = PaymentMethodBuilder.createQuickPayCardMethodChecked(bytepay(), card, same)
        assertTrue(row.isChecked)
        same.isChecked = false
        assertFalse(PaymentMethodBuilder.createQuickPayCardMethodChecked(bytepay(), card, same).isChecked)
    }

    @Test
    fun frontAndPinnedLists() {
        // addItemToFront appends in call order, keeps duplicates and ignores empty strings.
        PaymentMethodBuilder.addItemToFront("a")
        PaymentMethodBuilder.addItemToFront("b")
        PaymentMethodBuilder.addItemToFront("a")
        PaymentMethodBuilder.addItemToFront("")
        assertEquals(listOf("a", "b", "a"), CJPayGlobalHolder.frontItemList)
        // addUniqueItemToFront moves an existing item to the end, so calls c1, c2, c1 leave [c2,
        // c1].
        PaymentMethodBuilder.addUniqueItemToFront("c1")
        PaymentMethodBuilder.addUniqueItemToFront("c2")
        PaymentMethodBuilder.addUniqueItemToFront("c1")
        assertEquals(listOf("c2", "c1"), CJPayGlobalHolder.pinnedList)
        // A card whose number is in the pinned list is not selectable even with status "1"; an
        // unpinned number is.
        val card = PaymentMethodInfo().apply { status = "1"; card_no = "c1" }
        assertFalse(PaymentMethodBuilder.isCardSelectable(card))
        card.card_no = "c3"
        assertTrue(PaymentMethodBuilder.isCardSelectable(card))
    }
}
