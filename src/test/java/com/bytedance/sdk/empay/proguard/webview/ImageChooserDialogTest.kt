/*
 * Opens ImageChooserDialog on a real Activity and drives its buttons. Picker results are fed back
 * through Robolectric's activity shadow. The dialog's callback puts the returned Uri array into a
 * one-slot queue, which pickedUris reads while idling the main looper so result handling can run.
 * A gallery pick is expected to come back as a file copy of the picked content; a cancel or the
 * exit button gives back an empty array, never null.
 */
package com.bytedance.sdk.empay.proguard.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.pangrowth.empay.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ImageChooserDialogTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Capacity 1 is enough, since each test expects one hand-back before reading.
     */
    private val picked = ArrayBlockingQueue<Array<Uri>>(1)
    private val dialog = ImageChooserDialog(activity) { picked.add(it) }.apply { show() }

    private fun pickedUris(): Array<Uri> {
        // Up to 250 rounds of idling and then a 20 ms wait, about 5 s in all, because the copy may
        // finish off the main looper.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            picked.poll(20, TimeUnit.MILLISECONDS)?.let { return it }
        }
        throw AssertionError("nothing picked")
    }

    @Test
    fun galleryPickIsCopiedAndHandedBackAsAFileUri() {
        dialog.findViewById<View>(R.id.cj_pay_action_chooser_gallery).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, request.intent.action)
        val image = Uri.parse("content://gallery/1")
        // Gives the resolver content for the URI, so the copy holds "img".
        shadowOf(activity.contentResolver).registerInputStream(image, "img".byteInputStream())
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(image))

        assertEquals("img", File(pickedUris().single().path!!).readText())
        // The dialog closes itself after a pick.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun exitAndACancelledPickHandBackNothing() {
        dialog.findViewById<View>(R.id.cj_pay_action_chooser_photo).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        // A cancelled pick still calls back, with an empty array.
        assertEquals(0, pickedUris().size)

        ImageChooserDialog(activity) { picked.add(it) }.apply { show() }
            .findViewById<View>(R.id.cj_pay_action_chooser_exit).performClick()
        // The exit button hands back right away, so a plain poll with no wait is enough.
        assertEquals(0, picked.poll()!!.size)
    }
}
