/*
 * Checks how MethodAdapter binds card and add-card rows and sends taps to its listener. Each
 * show() builds a new adapter and list, sets them as the activity content and idles the looper so
 * the view holders exist. Binding also reads process-wide CJPayGlobalHolder state: a counter
 * response that supplies the subtitle colour, and pinnedList, which holds card numbers.
 * clearGlobals resets both after every test so they cannot leak into the next one. The icon test
 * writes a real PNG and polls, because the image reaches the view asynchronously.
 */
package com.bytedance.sdk.empay.proguard.payment.adapter

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.ttcjpaysdk.base.theme.widget.CJPayCircleCheckBox
import com.android.ttcjpaysdk.integrated.counter.data.CounterResponseBean
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.pangrowth.empay.R
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.CJPayGlobalHolder

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MethodAdapterTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val clicked = mutableListOf<String>()
    private val deleted = mutableListOf<String>()

    @After
    fun clearGlobals() {
        CJPayGlobalHolder.pinnedList = null
        CJPayGlobalHolder.counterResponseBean = null
    }

    /**
     * Defaults: no card number and status "1".
     */
    private fun row(type: String, title: String, cardNo: String = "", status: String = "1") =
        PaymentMethodInfo().apply {
            paymentType = type
            this.title = title
            card_no = cardNo
            this.status = status
        }

    private fun show(rows: List<PaymentMethodInfo>): RecyclerView {
        val adapter = MethodAdapter(activity, 0)
        // onClick and onDelete are recorded in separate lists, so each test can tell which
        // callback a row fires.
        adapter.setListener(object : MethodAdapter.MethodListener {
            override fun onClick(info: PaymentMethodInfo) { clicked += info.title }
            override fun onDelete(info: PaymentMethodInfo) { deleted += info.title }
        })
        adapter.setItems(ArrayList(rows))
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        activity.setContentView(list)
        shadowOf(Looper.getMainLooper()).idle()
        return list
    }

    /**
     * A receiver extension, so it does not clash with the file-level row builder. The !! fails the
     * test if the position was never laid out.
     */
    private fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun rowsAreBoundAndTapsReachTheListener() {
        val icon = File.createTempFile("icon", ".png")
        // A decodable 4×4 PNG, so icon_url points to a real file URI.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, icon.outputStream())
        val card = row("quickpay", "Bank(1234)", "6222").apply {
            isChecked = true
            sub_title = "limit 50000"
            icon_url = icon.toURI().toString()
        }
        // pay_type_msg_color "#FF0000" must show up as the subtitle colour; Color.RED is the same
        // ARGB value, 0xFFFF0000.
        CJPayGlobalHolder.counterResponseBean = CounterResponseBean().apply { data.cashdesk_show_conf.theme.pay_type_msg_color = "#FF0000" }
        // The voucher label should appear in the sub_title_icon view.
        val voucher = row("quickpay", "Bank(5678)", "6228").apply { voucher_info.vouchers_label = "5 off" }
        val list = show(listOf(card, voucher, row("addnormalcard", "Add card")))

        val first = list.row(0)
        assertEquals("Bank(1234)", first.findViewById<TextView>(R.id.cj_pay_payment_method_title).text.toString())
        val subTitle = first.findViewById<TextView>(R.id.cj_pay_payment_method_sub_title)
        assertEquals("limit 50000", subTitle.text.toString())
        assertEquals(Color.RED, subTitle.currentTextColor)
        val checkbox = first.findViewById<CJPayCircleCheckBox>(R.id.cj_pay_payment_method_checkbox)
        assertEquals(View.VISIBLE, checkbox.visibility)
        assertTrue(checkbox.isSelected)
        assertEquals(View.GONE, first.findViewById<View>(R.id.cj_pay_payment_method_icon_unable_mask).visibility)
        val iconView = first.findViewById<ImageView>(R.id.cj_pay_payment_method_icon)
        // Waits up to 5 s. Each round sleeps 10 ms and then idles the looper so a posted image
        // update can run; the loop ends as soon as a drawable is set.
        val deadline = System.currentTimeMillis() + 5000
        while (iconView.drawable == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertNotNull(iconView.drawable)

        val label = list.row(1).findViewById<TextView>(R.id.cj_pay_payment_method_sub_title_icon)
        assertEquals(View.VISIBLE, label.visibility)
        assertEquals("5 off", label.text.toString())
        // This row is not checked, so its checkbox is hidden.
        assertEquals(View.GONE, list.row(1).findViewById<View>(R.id.cj_pay_payment_method_checkbox).visibility)

        val addCard = list.row(2)
        assertEquals(View.VISIBLE, addCard.findViewById<View>(R.id.cj_pay_payment_method_arrow).visibility)
        // The add-card row gets an arrow and a drawable even though it has no icon_url.
        assertNotNull(addCard.findViewById<ImageView>(R.id.cj_pay_payment_method_icon).drawable)

        first.performClick()
        // The card row fires onClick, but the add-card row fires onDelete, so the two lists each
        // get one title.
        addCard.performClick()
        assertEquals(listOf("Bank(1234)"), clicked)
        assertEquals(listOf("Add card"), deleted)
    }

    @Test
    fun pinnedOrUnavailableCardIsGreyedAndIgnoresTaps() {
        // The first row's card_no is in pinnedList; the second row has status "0".
        CJPayGlobalHolder.pinnedList = arrayListOf("6222")
        val list = show(listOf(row("quickpay", "Pinned(1234)", "6222"), row("quickpay", "Off(9999)", "6229", "0")))

        // Both rows get the grey title colour and the unable mask. Each is tapped to show that its
        // taps are ignored.
        for (position in 0..1) {
            val view = list.row(position)
            val grey = activity.resources.getColor(R.color.cj_pay_color_gray_202)
            assertEquals(grey, view.findViewById<TextView>(R.id.cj_pay_payment_method_title).currentTextColor)
            assertEquals(View.VISIBLE, view.findViewById<View>(R.id.cj_pay_payment_method_icon_unable_mask).visibility)
            view.performClick()
        }
        // Only the pinned row is checked for the insufficient-card subtitle.
        assertEquals(
            activity.getString(R.string.cj_pay_card_insufficient),
            list.row(0).findViewById<TextView>(R.id.cj_pay_payment_method_sub_title).text.toString()
        )
        assertTrue(clicked.isEmpty())
    }

    @Test
    fun addCardRowShowsSpinnerWhileLoading() {
        // With isShowLoading set, the add-specific-card row shows the spinner and hides the arrow.
        val list = show(listOf(row("addspecificcard", "Add Bank").apply { isShowLoading = true }))

        assertEquals(View.VISIBLE, list.row(0).findViewById<View>(R.id.cj_pay_payment_method_loading).visibility)
        assertEquals(View.GONE, list.row(0).findViewById<View>(R.id.cj_pay_payment_method_arrow).visibility)
    }
}
