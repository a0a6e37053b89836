/*
 * Drives MainActivity under Robolectric. The tests cover the four tabs and their pages, widgets
 * that appear once the SDKs start, interstitial ads on tab switches and on return from the
 * background, and the privacy dialog shown without consent. Consent is stored through
 * MainActivity.saveFist and the ad SDK is started through App.initCsj, and startMain does both
 * before building the screen. Ads appear as AlertDialogs, so shownAd takes the latest dialog and
 * keeps it only while it is showing.
 */
package com.renrevio.sharkshorts

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.app.AlertDialog
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Looper
import android.os.Process
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.bling.shortvideo.R
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.dp.DPSdk
import com.google.android.material.tabs.TabLayout
import com.renrevio.sharkshorts.main.MineFragment
import com.renrevio.sharkshorts.main.MyDramaDrawFragment
import com.renrevio.sharkshorts.main.MyDramaHomeFragment
import com.renrevio.sharkshorts.main.MyVideoDrawFragment
import com.renrevio.sharkshorts.video.utils.DPHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import unnamed.AdState
import unnamed.PrivacyDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Advances the main looper's clock and runs every task due within ms; 0 runs only what is
     * already due.
     */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The main screen after consent, the ad SDK started. */
    private fun startMain(): ActivityController<MainActivity> {
        MainActivity.saveFist("1")
        App.initCsj()
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { idleFor(0) }
    }

    /**
     * Gives null when no dialog has been shown, when the latest one is not an AlertDialog, or when
     * it has been dismissed.
     */
    private fun shownAd() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }

    @Test
    fun `four tabs host their pages and the selected icon takes the theme colour`() {
        val main = startMain().get()
        val tabs = main.findViewById<TabLayout>(R.id.tl_tabs)
        val adapter = main.findViewById<ViewPager>(R.id.vp_pager).adapter as HomePagerAdapter
        assertEquals(listOf("剧场", "短剧", "小视频", "我的"), (0..3).map { tabs.getTabAt(it)!!.text })
        assertEquals(
            listOf(MyDramaHomeFragment::class, MyDramaDrawFragment::class, MyVideoDrawFragment::class, MineFragment::class),
            (0..3).map { adapter.getItem(it)::class })
        val widgets = (0..2).map {
            (adapter.getItem(it).requireView().findViewById<ViewGroup>(R.id.fl_container).getChildAt(0) as TextView).text
        }
        assertEquals("Drama home", widgets[0])
        assertTrue(widgets[1].startsWith("Drama feed\nchannel=2, content=1"))
        assertTrue(widgets[2].startsWith("Video feed\nadOffset=0, content=1, liveAd=YOUR_LIVE_AD_CODE_ID"))

        tabs.getTabAt(3)!!.select()
        // Each tab icon carries an SRC_IN filter: the selected tab's is color_defTheme and the
        // rest are white. PorterDuffColorFilter compares equal by colour and mode, which lets the
        // lists be compared.
        val theme = PorterDuffColorFilter(main.getColor(R.color.color_defTheme), PorterDuff.Mode.SRC_IN)
        val white = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        assertEquals(listOf(white, white, white, theme), (0..3).map { tabs.getTabAt(it)!!.icon!!.colorFilter })
    }

    @Test
    fun `the tabs build their widgets when the SDKs start later, from any thread, and a closed screen stops listening`() {
        MainActivity.saveFist("1")
        // The started flags are static, so reflection resets them to make both SDKs look unstarted
        // in this test alone.
        for (sdk in listOf(DJXSdk::class.java, DPSdk::class.java)) {
            sdk.getDeclaredField("started").apply { isAccessible = true }.setBoolean(null, false)
        }
        DPHolder.isDPStarted = false
        fun tab(main: MainActivity, index: Int) =
            (main.findViewById<ViewPager>(R.id.vp_pager).adapter as HomePagerAdapter).getItem(index)
        fun shown(main: MainActivity, index: Int) =
            tab(main, index).requireView().findViewById<ViewGroup>(R.id.fl_container).getChildAt(0) as TextView?
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A second screen is built and destroyed before the SDKs start; its video tab must not
        // build a widget later.
        val closed = Robolectric.buildActivity(MainActivity::class.java).setup()
        val closedVideo = tab(closed.get(), 2)
        closed.pause().stop().destroy()
        // Before any SDK has started, the tabs show no widget.
        assertNull(shown(main, 0))
        assertNull(shown(main, 2))

        // The SDK is started on another thread and joined. Idling then runs what that start
        // posted, so the widgets must appear on the main thread.
        Thread { App.initCsj() }.apply { start(); join() }
        idleFor(0)
        assertEquals("Drama home", shown(main, 0)!!.text)
        assertTrue(shown(main, 2)!!.text.startsWith("Video feed"))
        // isInited is read by reflection; false shows that the destroyed screen's tab ignored the
        // start.
        assertFalse(MyVideoDrawFragment::class.java.getDeclaredField("isInited").apply { isAccessible = true }.getBoolean(closedVideo))
    }

    @Test
    fun `an interstitial shows on a tab switch once the ad SDK has started`() {
        MainActivity.saveFist("1")
        AdState.isAdEnabled = false
        val tabs = Robolectric.buildActivity(MainActivity::class.java).setup().get().findViewById<TabLayout>(R.id.tl_tabs)
        tabs.getTabAt(1)!!.select()
        // While the ad SDK has not started, a tab switch shows no ad.
        assertNull(shownAd())

        App.initCsj()
        tabs.getTabAt(2)!!.select()
        val ad = shownAd()!!
        assertEquals("Ad YOUR_AD_CODE_ID", shadowOf(ad).message)
        ad.dismiss()
        idleFor(0)
        // Selecting the tab that is already selected is not a switch, so no ad shows.
        tabs.getTabAt(2)!!.select()
        assertNull(shownAd())
        tabs.getTabAt(0)!!.select()
        val second = shownAd()
        // The next real switch must show a new dialog, not the dismissed one again.
        assertNotSame(ad, second)
        // A switch while it still shows brings a fresh ad, not the used one again.
        tabs.getTabAt(1)!!.select()
        assertNotSame(second, shownAd())
    }

    @Test
    fun `a return from the background shows an interstitial on the current screen only, a return from another screen none`() {
        val main = startMain()
        shownAd()!!.dismiss()
        // A turned phone makes a new screen: the old one no longer answers the bus.
        val turned = main.get()
        main.recreate()
        shownAd()!!.dismiss()
        App.lastShowTime = -1L
        val manager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager::class.java))
        fun importance(value: Int) =
            manager.setProcesses(listOf(RunningAppProcessInfo().apply { pid = Process.myPid(); importance = value }))

        // With no background importance set, this stop and return counts as coming from another
        // screen and must show no ad.
        main.pause().stop()
        // Both rounds wait 3000 ms between stop and return, so only the process importance differs
        // between them.
        idleFor(3000)
        main.restart().resume()
        idleFor(0)
        assertNull(shownAd())

        // The process is cached while stopped and in the foreground again on return, so it looks
        // as if the app came back from the background, and an ad is expected.
        importance(RunningAppProcessInfo.IMPORTANCE_CACHED)
        main.pause().stop()
        importance(RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
        idleFor(3000)
        main.restart().resume()
        idleFor(0)
        assertEquals("Ad YOUR_AD_CODE_ID", shadowOf(shownAd()).message)
        // No showing dialog may belong to the screen that recreate replaced. baseContext is
        // compared because a dialog wraps the activity in a themed context.
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing && (it.context as ContextWrapper).baseContext === turned })
    }

    @Test
    fun `without consent the privacy dialog asks for it`() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as PrivacyDialog
        // Tapping OK stores "1" as consent at once, and the dialog must be gone within 500 ms.
        dialog.findViewById<TextView>(R.id.itemOk).performClick()
        assertEquals("1", MainActivity.getFist())
        idleFor(500)
        assertFalse(dialog.isShowing)

        // Clearing consent makes the next screen ask again.
        MainActivity.saveFist("")
        val refused = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (ShadowDialog.getLatestDialog() as PrivacyDialog).findViewById<TextView>(R.id.itemExit).performClick()
        // Exit finishes only the screen whose dialog was refused, not the one that accepted
        // earlier.
        assertTrue(refused.isFinishing)
        assertFalse(main.isFinishing)
    }
}
