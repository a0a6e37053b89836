/*
 * Checks MonitorEventQueue, which holds monitor events until flush hands them to an SDKMonitor.
 * The anonymous SDKMonitor overrides only the four report methods and records a tag per call. The
 * list is thread-safe, and the test polls it, because reports may arrive on another thread. One
 * test pins routing, filtering and order across a flush, and the other pins the cap on queued api
 * events.
 */
package unnamed

import com.bytedance.framwork.core.apm.SDKMonitor
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class MonitorEventQueueTest {
    private val reported = CopyOnWriteArrayList<String>()
    private val monitor = object : SDKMonitor() {
        override fun monitorService(name: String, s: Int, d: Long, c: JSONObject?, m: JSONObject?, l: JSONObject?, v: JSONObject?) {
            reported.add("service $name")
        }

        override fun monitorCommonLogInternal(type: String, data: JSONObject?, flag: Boolean) {
            reported.add("log $type")
        }

        override fun monitorApiError(d: Long, t: Long, url: String, ip: String?, c: String?, s: Int, e: JSONObject?) {
            reported.add("error $url")
        }

        override fun monitorSLA(d: Long, t: Long, url: String, ip: String?, c: String?, s: Int, e: JSONObject?) {
            reported.add("all $url")
        }
    }

    /**
     * Builds an api event with the given type and url.
     */
    private fun api(type: String?, url: String) = ApiEventData().apply { this.type = type; this.url = url }

    @Test
    fun queuedEventsAreFlushedOnceInOrder() {
        val queue = MonitorEventQueue()
        queue.addApiEvent(api("api_all", "u1"))
        // Type other matches neither api_all nor api_error, so it is never reported.
        queue.addApiEvent(api("other", "u2"))
        queue.addApiEvent(api("api_error", "u3"))
        queue.addCommonLog(CommonLogEventData().apply { logType = "l" })
        // A service event with an empty name is dropped.
        queue.addServiceEvent(ServiceEventData().apply { serviceName = "" })
        queue.addServiceEvent(ServiceEventData().apply { serviceName = "s" })
        queue.flush(monitor)
        val end = System.currentTimeMillis() + 10_000
        while (reported.size < 4 && System.currentTimeMillis() < end) Thread.sleep(20)
        // Services are reported first, then common logs, then api events in queue order: api_all
        // goes to monitorSLA and api_error to monitorApiError.
        assertEquals(listOf("service s", "log l", "all u1", "error u3"), reported)
        // After the first flush the queue reports nothing more: a later log and a second flush add
        // no entry within 100 ms.
        queue.addCommonLog(CommonLogEventData().apply { logType = "late" })
        queue.flush(monitor)
        Thread.sleep(100)
        assertEquals(4, reported.size)
    }

    @Test
    fun aFullQueueDropsItsOldestEntry() {
        val queue = MonitorEventQueue()
        repeat(205) { queue.addApiEvent(api("api_all", "u$it")) }
        // 205 adds leave 201 entries. Each add past the cap drops the head, so u0 to u3 are gone
        // and u4 is first.
        assertEquals(201, queue.apiEvents.size)
        assertEquals("u4", queue.apiEvents.first.url)
    }
}
