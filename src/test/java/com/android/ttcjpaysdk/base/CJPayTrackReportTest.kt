/*
 * Checks section timing through the events that PayTestSupport captures after a reset. A
 * recordSection call before startSection reports nothing. After startSection, each record reports
 * one event, and its extra params override the event's fields. reportTotal adds a third event
 * whose time is the sum of the two sections. A second reportTotal for the same section adds
 * nothing.
 */
package com.android.ttcjpaysdk.base

import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.PayTestSupport

@RunWith(RobolectricTestRunner::class)
class CJPayTrackReportTest {
    @Before
    fun setUp() = PayTestSupport.reset()

    @Test
    fun sectionsAndTheirTotalAreReported() {
        val report = CJPayTrackReport.getInstance()
        report.recordSection("pay", "ignored")
        assertTrue(PayTestSupport.events.isEmpty())
        report.startSection("pay")
        // The sleeps make each section take measurable time before it is recorded.
        Thread.sleep(5)
        report.recordSection("pay", "first", "t", hashMapOf("type" to "override"))
        Thread.sleep(5)
        report.recordSection("pay", "second")
        report.reportTotal("pay")
        val times = PayTestSupport.events.map { it.second }
        assertEquals(listOf("first", "second", "总和"), times.map { it.getString("sub_section") })
        assertEquals("override", times[0].getString("type"))
        assertEquals(times[0].getLong("time") + times[1].getLong("time"), times[2].getLong("time"))
        report.reportTotal("pay")
        assertEquals(3, PayTestSupport.events.size)
    }
}
