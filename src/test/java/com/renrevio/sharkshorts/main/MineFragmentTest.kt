/*
 * Checks the fourth page of the main screen's pager. For a guest it shows a placeholder name, the
 * device ID, the version and one banner ad, and the ad's dislike control removes it. Its
 * user-agreement item opens a web screen on a bundled HTML page, and that screen's back button
 * closes it.
 */
package com.renrevio.sharkshorts.main

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.bling.shortvideo.R
import com.renrevio.sharkshorts.App
import com.renrevio.sharkshorts.HomePagerAdapter
import com.renrevio.sharkshorts.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DeviceIdHelper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {

    private fun mineView(): View {
        MainActivity.saveFist("1")
        App.initCsj()
        // The stored value and the initialised SDK are put in place before the main screen is
        // built.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val adapter = main.findViewById<ViewPager>(R.id.vp_pager).adapter as HomePagerAdapter
        // requireView only works because the fragment the adapter returns for index 3 already has
        // its view from setup.
        return adapter.getItem(3).requireView()
    }

    @Test
    fun `shows the guest, the device ID, the version and a banner that a dislike removes`() {
        val mine = mineView()
        assertEquals("游客", mine.findViewById<TextView>(R.id.tvUserName).text.toString())
        // The expected ID is computed from the same helper the page uses, for this test device.
        assertEquals("ID：" + DeviceIdHelper.getDUID(mine.context), mine.findViewById<TextView>(R.id.tvUID).text.toString())
        assertEquals("版本号：1.0", mine.findViewById<TextView>(R.id.tvVersion).text.toString())
        val banner = mine.findViewById<ViewGroup>(R.id.banner_container)
        assertEquals(1, banner.childCount)
        // The placeholder ad's second child is its dislike control.
        (banner.getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        assertEquals(0, banner.childCount)
    }

    @Test
    fun `a policy link opens the web page on the shipped policy`() {
        val mine = mineView()
        mine.findViewById<View>(R.id.itemUserAgree).performClick()
        // The page starts the web screen through the application context, so the intent is
        // recorded on the App's shadow, not the activity's.
        val intent = shadowOf(mine.context.applicationContext as App).nextStartedActivity
        val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        // Running the looper 200 ms ahead lets any work the web screen scheduled happen before
        // lastLoadedUrl is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals("file:///android_asset/agreement.html",
            shadowOf(web.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        web.findViewById<View>(R.id.tvBack).performClick()
        assertTrue(web.isFinishing)
    }
}
