/*
 * Checks SplashMainActivity. On first run it shows a consent panel whose items open the policy
 * pages, start the SDKs or exit. Once consent is stored, it moves on to MainActivity after two
 * seconds, or at once when brought back to the front. nextStarted takes the next activity the app
 * asked to start off Robolectric's queue, so each call uses up one intent.
 */
package com.renrevio.sharkshorts

import android.os.Looper
import android.view.View
import com.bling.shortvideo.R
import com.renrevio.sharkshorts.main.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AdState
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashMainActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun nextStarted() = shadowOf(app).nextStartedActivity

    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun `first run shows the consent panel whose items open the policies or exit`() {
        val splash = Robolectric.buildActivity(SplashMainActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.cltFirst).visibility)

        splash.findViewById<View>(R.id.itemPrivacy).performClick()
        // Each policy item must start WebActivity with that policy's url string as the "url"
        // extra.
        var intent = nextStarted()
        assertEquals(WebActivity::class.java.name, intent.component!!.className)
        assertEquals(splash.getString(R.string.str_PrivacyPolicy_url), intent.getStringExtra("url"))
        splash.findViewById<View>(R.id.itemUserAgree).performClick()
        intent = nextStarted()
        assertEquals(splash.getString(R.string.str_UserAgreement_url), intent.getStringExtra("url"))

        // Without consent, waiting well past two seconds still starts nothing.
        idleFor(5000)
        assertNull(nextStarted())
        splash.findViewById<View>(R.id.itemExit).performClick()
        assertTrue(splash.isFinishing)
    }

    @Test
    fun `OK starts the SDKs, stores consent and moves on after two seconds`() {
        AdState.isAdEnabled = false
        val splash = Robolectric.buildActivity(SplashMainActivity::class.java).setup().get()
        splash.findViewById<View>(R.id.itemOk).performClick()
        // OK turns ads on and stores consent before any looper time passes.
        assertTrue(AdState.isAdEnabled)
        assertEquals("1", MainActivity.getFist())
        assertEquals(View.GONE, splash.findViewById<View>(R.id.cltFirst).visibility)

        // Idling 1900 ms and then 100 ms more pins the move to exactly 2000 ms after OK.
        idleFor(1900)
        assertNull(nextStarted())
        idleFor(100)
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun `later launches move on after two seconds, or at once on coming back`() {
        MainActivity.saveFist("1")
        val splash = Robolectric.buildActivity(SplashMainActivity::class.java).setup()
        // With consent already stored, the consent panel stays hidden.
        assertEquals(View.GONE, splash.get().findViewById<View>(R.id.cltFirst).visibility)
        idleFor(2000)
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)

        val again = Robolectric.buildActivity(SplashMainActivity::class.java).setup()
        // Coming back to the front moves on at once, with no looper time passing.
        again.pause().stop().restart().resume()
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
    }
}
