/*
 * Follows the drama SDK's login request through the app. With no one signed in, tapping the drama
 * widget on the home page makes the SDK ask for a login, and the app's LoginDialog appears.
 * Submitting a uid signs both the app and the SDK in, toasts success and closes the dialog.
 */
package com.renrevio.sharkshorts.utils

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import com.bling.shortvideo.R
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXOthers
import com.bytedance.sdk.djx.model.DJXUser
import com.renrevio.sharkshorts.App
import com.renrevio.sharkshorts.HomePagerAdapter
import com.renrevio.sharkshorts.MainActivity
import com.renrevio.sharkshorts.login.LoginActivity
import com.renrevio.sharkshorts.views.LoginDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DJXRouterImplTest {

    @Test
    fun `the drama SDK's login request opens the login dialog, which signs a uid in`() {
        MainActivity.saveFist("1")
        App.initCsj()
        // The SDK keeps its account between tests, so it is signed out before the main screen
        // starts. Otherwise the tap would not need a login.
        DJXSdk.service().logout(object : IDJXService.IDJXCallback<DJXUser> {
            override fun onSuccess(data: DJXUser?, others: DJXOthers?) {}
            override fun onError(code: Int, msg: String?) {}
        })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Lets the home page finish attaching the drama widget before its first child is tapped.
        shadowOf(Looper.getMainLooper()).idle()
        val adapter = main.findViewById<ViewPager>(R.id.vp_pager).adapter as HomePagerAdapter
        // The drama home widget asks for a login when tapped by a user who is not signed in.
        adapter.getItem(0).requireView().findViewById<ViewGroup>(R.id.fl_container).getChildAt(0).performClick()

        // The cast fails if any other dialog was shown last, which ties the request to the app's
        // own login dialog.
        val dialog = ShadowDialog.getLatestDialog() as LoginDialog
        assertTrue(dialog.isShowing)
        dialog.findViewById<EditText>(R.id.et_login_uid).setText("u42")
        dialog.findViewById<View>(R.id.tv_login_btn_login).performClick()
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        assertEquals("u42", LoginActivity.getUid())
        // Both sides must agree: the uid the app stored and the SDK's own login state.
        assertTrue(DJXSdk.service().isLogin)
        assertFalse(dialog.isShowing)
    }
}
