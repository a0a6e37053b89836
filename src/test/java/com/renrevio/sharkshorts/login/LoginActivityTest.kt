/*
 * Exercises the login screen. A uid typed into its dialog signs in and updates the tips label, an
 * empty uid is refused and the dialog stays open, and logout reports success or the SDK's error in
 * a toast. Every test starts signed out with the SDK initialised.
 */
package com.renrevio.sharkshorts.login

import android.app.Dialog
import android.widget.EditText
import android.widget.TextView
import com.bling.shortvideo.R
import com.renrevio.sharkshorts.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private lateinit var activity: LoginActivity
    private val tips get() = activity.findViewById<TextView>(R.id.tv_login_tips).text.toString()

    @Before
    fun start() {
        App.initCsj()
        // Without this, a login left over from an earlier test would start the label in the
        // signed-in state.
        DjxAccount.signOut()
        activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    }

    /**
     * Opens the login dialog from the screen's button, types the uid and submits it. The dialog is
     * returned so a test can check whether it stayed open.
     */
    private fun loginAs(uid: String): Dialog {
        activity.findViewById<TextView>(R.id.btn_login_login).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_login_uid).setText(uid)
        dialog.findViewById<TextView>(R.id.tv_login_btn_login).performClick()
        return dialog
    }

    @Test
    fun loginThroughDialogThenLogout() {
        assertEquals("未登录", tips)
        loginAs("u1")
        assertEquals("已登录：u1", tips)
        assertEquals("u1", LoginActivity.getUid())

        activity.findViewById<TextView>(R.id.btn_login_logout).performClick()
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast())
        assertEquals("未登录", tips)
    }

    @Test
    fun emptyUidKeepsDialogOpen() {
        val dialog = loginAs("")
        assertEquals("用户uid为空", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        assertEquals("未登录", tips)
    }

    @Test
    fun logoutErrorShowsToastAndKeepsLabel() {
        // Logging out while already signed out makes the SDK answer -1 with "not login". The
        // screen puts that in the toast and leaves the label unchanged.
        activity.findViewById<TextView>(R.id.btn_login_logout).performClick()
        assertEquals("注销失败：-1, not login", ShadowToast.getTextOfLatestToast())
        assertEquals("未登录", tips)
    }
}
