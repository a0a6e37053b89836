package unnamed

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.pangrowth.empay.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ConfirmDialogFactoryTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun ConfirmDialog.text(id: Int): TextView = contentView.findViewById(id)

    @Test
    fun twoButtonDialogIsBoundAndScaledToTheScreen() {
        var left = 0
        val dialog = ConfirmDialogFactory.create(
            ConfirmDialogFactory.newBuilder(activity).setTitle("Leave?")
                .setLeftBtnText("Stay").setRightBtnText("Leave")
                .setLeftBtnListener { left++ }
                .setWidth(270).setHeight(-2)
        )
        dialog.show()

        assertTrue(dialog.isShowing)
        assertEquals("Leave?", dialog.text(R.id.cj_pay_common_dialog_title_view).text.toString())
        assertEquals("Leave", dialog.text(R.id.cj_pay_common_dialog_confirm_btn_view).text.toString())
        assertEquals(View.GONE, dialog.text(R.id.cj_pay_common_dialog_single_btn_view).visibility)
        assertEquals(View.VISIBLE, dialog.contentView.findViewById<View>(R.id.cj_pay_common_dialog_vertical_divider).visibility)
        // 270 of 375 units of a 720 px wide screen.
        assertEquals(518, dialog.contentView.layoutParams.width)
        dialog.text(R.id.cj_pay_common_dialog_cancel_btn_view).performClick()
        assertEquals(1, left)
    }

    @Test
    fun singleButtonDialogHidesThePairAndTakesItsHeight() {
        val dialog = ConfirmDialogFactory.create(
            ConfirmDialogFactory.newBuilder(activity).setTitle("Time is up")
                .setButtonText("OK").setButtonClickListener {}
                .setWidth(270).setHeight(107)
        )

        assertEquals("OK", dialog.text(R.id.cj_pay_common_dialog_single_btn_view).text.toString())
        assertEquals(View.GONE, dialog.text(R.id.cj_pay_common_dialog_confirm_btn_view).visibility)
        assertEquals(View.GONE, dialog.text(R.id.cj_pay_common_dialog_cancel_btn_view).visibility)
        assertEquals(View.GONE, dialog.contentView.findViewById<View>(R.id.cj_pay_common_dialog_vertical_divider).visibility)
        assertEquals(214, dialog.contentView.layoutParams.height)
    }
}
