/*
 * Checks App start-up under Robolectric. Both SDKs start, and ads turn on, only after consent is
 * stored, and a failed ad SDK start leaves everything off. The listener records DjxInitEvent and
 * SdkStartEvent from the EventBus as strings, and it asserts that each event arrives on the main
 * looper.
 */
package com.renrevio.sharkshorts

import android.os.Looper
import com.bytedance.sdk.openadsdk.TTAdSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AdState
import unnamed.AppEvent
import unnamed.DjxInitEvent
import unnamed.EventBus
import unnamed.EventListener
import unnamed.SdkStartEvent

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val events = mutableListOf<String>()
    private val listener = EventListener { event: AppEvent ->
        assertEquals(Looper.getMainLooper(), Looper.myLooper())
        when (event) {
            is DjxInitEvent -> events += "drama ${event.success}"
            is SdkStartEvent -> events += "video ${event.success}"
        }
    }

    @After
    fun tearDown() {
        EventBus.getInstance().removeListener(listener)
        // Both are static, so without this reset they would carry over into the next test.
        TTAdSdk.startError = null
    }

    @Test
    fun `the SDKs start at launch only once consent is stored`() {
        AdState.isAdEnabled = false
        EventBus.getInstance().addListener(listener)
        app.onCreate()
        // Idling runs anything posted during onCreate before the events are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), events)
        assertFalse(AdState.isAdEnabled)

        MainActivity.saveFist("1")
        app.onCreate()
        shadowOf(Looper.getMainLooper()).idle()
        // The drama SDK's event is expected before the video event.
        assertEquals(listOf("drama true", "video true"), events)
        assertTrue(AdState.isAdEnabled)
    }

    @Test
    fun `when the ad SDK fails to start, nothing else starts and ads stay off`() {
        AdState.isAdEnabled = false
        TTAdSdk.startError = "no network"
        EventBus.getInstance().addListener(listener)
        // Calls initCsj directly instead of going through onCreate, so only the failed start is
        // tested.
        App.initCsj()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), events)
        assertFalse(AdState.isAdEnabled)
    }
}
