/*
 * Binds PaymentMethodInfo rows through ConfirmAdapter inside a RecyclerView that is the content
 * view of a real Activity, then checks the bound item views by resource id. The fields are created
 * in order: activity, then the adapter with a listener that records clicked titles, then the list,
 * which attaches the adapter and becomes the content view. show() replaces the items and idles the
 * main looper; without that, no layout pass runs and findViewHolderForAdapterPosition returns
 * null. The screen qualifier fixes a size so the rows can be laid out.
 */
package com.bytedance.sdk.empay.proguard.payment.adapter

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.ttcjpaysdk.base.theme.widget.CJPayCircleCheckBox
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.pangrowth.empay.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ConfirmAdapterTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val clicked = mutableListOf<String>()
    /**
     * Only taps are recorded, as titles in tap order; delete and change events are ignored.
     */
    private val adapter = ConfirmAdapter(activity, 0, 3).apply {
        setListener(object : ConfirmAdapter.ItemActionListener {
            override fun onClick(info: PaymentMethodInfo) { clicked += info.title }
            override fun onDelete(info: PaymentMethodInfo) {}
            override fun onChange(info: PaymentMethodInfo) {}
        })
    }
    private val list = RecyclerView(activity).apply {
        layoutManager = LinearLayoutManager(activity)
        // Qualified because inside apply, `adapter` means the RecyclerView's own property. This
        // field must be declared after the adapter field, which it reads.
        adapter = this@ConfirmAdapterTest.adapter
        activity.setContentView(this)
    }

    /**
     * Rows default to status "1"; tests pass "0" to check the row's refused state.
     */
    private fun row(type: String, title: String, status: String = "1") = PaymentMethodInfo().apply {
        paymentType = type
        this.title = title
        this.status = status
    }

    private fun show(vararg rows: PaymentMethodInfo) {
        adapter.setItems(arrayListOf(*rows))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The !! fails the test when the position has no laid-out holder.
     */
    private fun view(position: Int, id: Int): View = list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)

    @Test
    fun rowsAreBoundWithCheckStateAndTapsReachTheListener() {
        // Three rows: a checked balance row with a sub-title icon, a balance row with status "0",
        // and a qrcode row.
        show(row("balance", "Balance").apply { isChecked = true; sub_title_icon = "10.00" }, row("balance", "Empty", "0"), row("qrcode", "Scan"))

        val checked = view(0, R.id.cj_pay_payment_method_checkbox) as CJPayCircleCheckBox
        assertEquals(View.VISIBLE, checked.visibility)
        assertTrue(checked.isSelected)
        assertEquals("10.00", (view(0, R.id.cj_pay_payment_method_sub_title_icon) as TextView).text.toString())
        // The status "0" row hides its checkbox and disables it.
        assertEquals(View.GONE, view(1, R.id.cj_pay_payment_method_checkbox).visibility)
        assertFalse(view(1, R.id.cj_pay_payment_method_checkbox).isEnabled)
        assertEquals(View.VISIBLE, view(2, R.id.cj_pay_payment_method_arrow).visibility)

        // All three rows are tapped, but only two titles arrive, so the status "0" row's tap never
        // reaches the listener.
        for (position in 0..2) list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        assertEquals(listOf("Balance", "Scan"), clicked)
    }

    @Test
    fun spinnerReplacesTheArrowAndStopsWhenTheRowIsRebound() {
        show(row("qrcode", "Scan").apply { isLoading = true })
        assertEquals(View.VISIBLE, view(0, R.id.cj_pay_payment_method_loading).visibility)
        assertEquals(View.GONE, view(0, R.id.cj_pay_payment_method_arrow).visibility)

        // Setting a new list rebinds position 0 with a row that is not loading, and the spinner
        // must go away.
        show(row("balance", "Balance"))
        assertEquals(View.GONE, view(0, R.id.cj_pay_payment_method_loading).visibility)
    }

    @Test
    fun signedRowShowsItsLabelAndIgnoresTaps() {
        // A row with is_sign_withholding shows the signed string in the recommend-icon slot and
        // swallows taps.
        show(row("alipay", "Alipay").apply { is_sign_withholding = true })

        val label = view(0, R.id.cj_pay_payment_method_recommend_icon) as TextView
        assertEquals(activity.getString(R.string.cj_pay_counter_outer_pay_signed), label.text.toString())
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(clicked.isEmpty())
    }
}
