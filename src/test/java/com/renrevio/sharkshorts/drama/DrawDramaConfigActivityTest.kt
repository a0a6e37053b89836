/*
 * Drives the drama configuration screen through its controls, then checks that the enter button
 * starts the feed screen with those choices. The channel is picked in a dialog, two switches are
 * turned on and two free-episode fields are filled in. The intent that was started is then
 * replayed into DrawDramaActivity, whose content view prints all of its options as one text.
 */
package com.renrevio.sharkshorts.drama

import android.os.Looper
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.kyleduo.switchbutton.SwitchButton
import com.bling.shortvideo.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DrawDramaConfigActivityTest {
    @Test
    fun enterOpensFeedWithChosenOptions() {
        val config = Robolectric.buildActivity(DrawDramaConfigActivity::class.java).setup().get()
        config.findViewById<ViewGroup>(R.id.item_btn_channel).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_recommend).performClick()
        assertEquals("推荐", config.findViewById<TextView>(R.id.item_btn_tv_channel_text).text.toString())
        config.findViewById<SwitchButton>(R.id.item_btn_hide_like_switch).isChecked = true
        config.findViewById<SwitchButton>(R.id.item_btn_insert_custom_view).isChecked = true
        config.findViewById<EditText>(R.id.et_drama_free).setText("7")
        // The second field gets a non-number, while the first field's 7 shows up as dramaId=7 in
        // the expected text.
        config.findViewById<EditText>(R.id.et_drama_detail_free).setText("x")
        config.findViewById<TextView>(R.id.btn_enter_mixed).performClick()

        // Robolectric records started activities instead of launching them, so the intent is taken
        // from the shadow and the feed is built from it by hand.
        val intent = shadowOf(config).nextStartedActivity
        val feed = Robolectric.buildActivity(DrawDramaActivity::class.java, intent).setup().get()
        // The feed fills its text through work posted to the main looper, so the looper is drained
        // before the first child of the content view is read.
        shadowOf(Looper.getMainLooper()).idle()
        val text = (feed.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text
        assertEquals(
            "Drama feed\nchannel=1, content=1, customDetail=false, hideLike=true, hideFavor=false, hideInfo=false, " +
                "hideEnter=false, insertCustomView=true, dramaId=7, index=-1, topId=-1", text.toString()
        )
    }
}
