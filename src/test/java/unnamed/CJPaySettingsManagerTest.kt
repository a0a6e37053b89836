/*
 * Tests the payment settings manager. It fetches a JSON settings map from a server, stores it, and
 * reports each fetch, plus any changed keys, as events. Every test resets shared state through
 * PayTestSupport. The fetch helper points the manager at a local server that gives one fixed
 * answer, waits for the fetch event and then closes the server.
 */
package unnamed

import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CJPaySettingsManagerTest {
    private val manager get() = CJPaySettingsManager.getInstance()

    @Before
    fun setUp() = PayTestSupport.reset()

    /**
     * fetches is the event count passed to awaitEvent: 1 by default, and 2 for the second fetch in
     * one test. The server keeps every request path for the checks that follow.
     */
    private fun fetch(answer: Pair<Int, String>, fetches: Int = 1): PayTestSupport.Server =
        PayTestSupport.Server { _, _ -> answer }.also {
            CJPaySettingsManager.settingsUrl = it.url + "/service/settings/v3/?"
            manager.fetchSettings("pay")
            PayTestSupport.awaitEvent("wallet_rd_settings_common_fetch", fetches)
            it.close()
        }

    @Test
    fun fetchStoresTheSettingsAndReportsWhatChanged() {
        val first = fetch(200 to """{"data":{"settings_time":123,"settings":{"cjpay_host_domain":"h1","vip_tag":{"is_vip":true}}}}""")
        assertTrue(first.requests.single().first.startsWith("/service/settings/v3/?&caller_name=pay&"))
        // The first request sends settings_time=0, since nothing has been stored yet. The second
        // sends the 123 that the first answer returned.
        assertTrue(first.requests.single().first.endsWith("&settings_time=0"))
        assertEquals("0", PayTestSupport.event("wallet_rd_settings_common_fetch")!!.getString("is_successful"))
        assertEquals("h1", manager.getCjpayHostDomain())
        assertTrue(manager.isVip())
        // The first fetch is followed by no diff event.
        assertNull(PayTestSupport.event("settings_diff_monitor"))

        val second = fetch(200 to """{"data":{"settings_time":124,"settings":{"cjpay_host_domain":"h2","vip_tag":{"is_vip":true},"b":1}}}""", 2)
        assertTrue(second.requests.single().first.endsWith("&settings_time=123"))
        val diff = PayTestSupport.event("settings_diff_monitor")!!
        // Between the two answers, b is new and cjpay_host_domain went from h1 to h2, while
        // vip_tag is unchanged. That gives two keys.
        assertEquals("[b, cjpay_host_domain]", diff.getString("newcjpaysdk_settings_diff_keys"))
        assertEquals(2, diff.getInt("newcjpaysdk_settings_diff_count"))
    }

    @Test
    fun aFailedFetchReportsWhetherSettingsAreCached() {
        // A 500 answer is reported with is_successful 1 and is_cache 0, since nothing was saved
        // earlier in this test, and settings_time stays empty.
        fetch(500 to "down")
        val event = PayTestSupport.event("wallet_rd_settings_common_fetch")!!
        assertEquals("1", event.getString("is_successful"))
        assertEquals("0", event.getString("is_cache"))
        assertEquals("", manager.getSetting("settings_time"))
    }

    @Test
    fun parsedGettersKeepTheirDefaults() {
        // The parsed getters fall back to an empty JSON object or to null until a raw JSON string
        // is saved under their key. After that, the next call parses the saved value.
        assertEquals("{}", manager.getLibraSettingsJson().toString())
        manager.saveSetting("ab_settings_libra", """{"x":1}""")
        assertEquals(1, manager.getLibraSettingsJson().getInt("x"))
        assertNull(manager.getMigrateToLynxSchemas())
        manager.saveSetting("migrate_h5_page_to_lynx", """{"forgetpass_schema":"s"}""")
        assertEquals("s", manager.getMigrateToLynxSchemas().forgetpass_schema)
    }
}
