/*
 * Checks that OuterPayTracker.trackEvent records nothing while SwitchManager is disabled, even
 * with PayFlagUtils tracking on, and checks which fields an event carries once it is enabled.
 * PayTestSupport.reset clears captured events before the test. The last assertion relies on
 * event() returning the most recent capture of that name.
 */
package com.bytedance.sdk.empay.proguard.track

import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.*

@RunWith(RobolectricTestRunner::class)
class OuterPayTrackerTest {
    @Before
    fun setUp() = PayTestSupport.reset()

    @Test
    fun trackEventCarriesTheOuterAppAndTheCommonFieldsWhileTrackingIsOn() {
        SwitchManager.getInstance().enabled = false
        PayFlagUtils.setTrackingEnabled(true)
        OuterPayTracker.trackEvent("launch", 40, 2)
        assertTrue(PayTestSupport.events.isEmpty())
        SwitchManager.getInstance().enabled = true
        // The aid and cold-start values set here appear on later events as outer_aid and
        // cold_start.
        OuterPayTracker.setParams("aid7", "1")
        OuterPayTracker.trackEvent("launch", 40, 2)
        val event = PayTestSupport.event("wallet_cashier_outerpay_track_event")!!
        assertEquals("aid7", event.getString("outer_aid"))
        assertEquals("1", event.getString("cold_start"))
        assertEquals(40, event.getLong("duration"))
        assertEquals(2, event.getInt("result"))
        // params_for_special is a fixed value that every event is expected to carry.
        assertEquals("tppp", event.getString("params_for_special"))
        // A null result leaves the key out rather than writing a null.
        OuterPayTracker.trackEvent("launch", 1, null)
        assertFalse(PayTestSupport.event("wallet_cashier_outerpay_track_event")!!.has("result"))
    }
}
