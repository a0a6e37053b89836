/*
 * Tests the purchase screen. It lists VIP plans, or one drama's package, in a dialog and pays for
 * the chosen row through the drama SDK, then toasts the outcome. Choosing a row while signed out
 * first opens the login dialog, and the payment answer comes after that login. Whether a payment
 * counts as paid follows the static DJXSdk.payAnswersPaid flag.
 */
package com.renrevio.sharkshorts.login

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.bling.shortvideo.R
import com.bytedance.sdk.djx.DJXSdk
import com.renrevio.sharkshorts.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PayActivityTest {
    private lateinit var activity: PayActivity

    @Before
    fun start() {
        App.initCsj()
        DjxAccount.signOut()
        activity = Robolectric.buildActivity(PayActivity::class.java).setup().get()
    }

    @After
    fun unpaid() {
        // The flag is static and outlives the test, so it goes back to unpaid before the next one.
        DJXSdk.payAnswersPaid = false
    }

    /**
     * Reads the rows of the latest dialog's item list as text views, in display order.
     */
    private fun choices(): List<TextView> {
        val items = ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.ll_vip_items)
        return (0 until items.childCount).map { items.getChildAt(it) as TextView }
    }

    @Test
    fun vipPurchaseWhileSignedOutLogsInThenAnswersUnpaid() {
        activity.findViewById<TextView>(R.id.btn_pay_pay_vip).performClick()
        val vips = choices()
        assertEquals(listOf("月度会员  ¥18.00", "年度会员  ¥168.00"), vips.map { it.text.toString() })

        // Choosing the first plan while signed out opens the login dialog rather than paying.
        // Logging in as buyer lets the payment run, and with the flag false it answers -2, unpaid.
        vips[0].performClick()
        val login = ShadowDialog.getLatestDialog()
        login.findViewById<EditText>(R.id.et_login_uid).setText("buyer")
        login.findViewById<TextView>(R.id.tv_login_btn_login).performClick()
        assertEquals("支付失败：-2, unpaid", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun dramaPurchaseListsThatDramaAndReportsPaid() {
        DjxAccount.signIn("buyer")
        // Signed in before the click, so choosing the row pays at once and the flag makes it
        // succeed.
        DJXSdk.payAnswersPaid = true
        activity.findViewById<EditText>(R.id.et_pay_drama).setText("2")
        activity.findViewById<TextView>(R.id.btn_pay_pay_drama).performClick()
        val dramas = choices()
        assertEquals(listOf("短剧二 全集  ¥12.90"), dramas.map { it.text.toString() })

        dramas[0].performClick()
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun invalidDramaIdOpensNoDialog() {
        // Empty, non-numeric, zero and negative ids all get the same toast.
        for (id in listOf("", "abc", "0", "-5")) {
            activity.findViewById<EditText>(R.id.et_pay_drama).setText(id)
            activity.findViewById<TextView>(R.id.btn_pay_pay_drama).performClick()
            assertEquals("短剧id为空", ShadowToast.getTextOfLatestToast())
        }
        // None of the four attempts showed a dialog.
        assertNull(ShadowDialog.getLatestDialog())
    }
}
