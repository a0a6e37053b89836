/*
 * Checks the UrlUtils string helpers: appendQuery, which adds form-encoded parameters to a URL,
 * and isWxTenpayUrl, which accepts only one exact host.
 */
package com.bytedance.sdk.empay.proguard.webview

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UrlUtilsTest {

    @Test
    fun appendsEncodedParameters() {
        // Spaces become +, & becomes %26, and the new pair follows any existing query after &.
        // Without a query, ? is added. An empty map returns the URL unchanged, and a null URL
        // returns "".
        assertEquals("https://a.com/p?x=1&k=v+v%26", UrlUtils.appendQuery("https://a.com/p?x=1", mapOf("k" to "v v&")))
        assertEquals("https://a.com/p?k=v", UrlUtils.appendQuery("https://a.com/p", mapOf("k" to "v")))
        assertEquals("https://a.com/p", UrlUtils.appendQuery("https://a.com/p", emptyMap()))
        assertEquals("", UrlUtils.appendQuery(null, mapOf("k" to "v")))
    }

    @Test
    fun wxTenpayNeedsTheExactHost() {
        assertTrue(UrlUtils.isWxTenpayUrl("https://wx.tenpay.com/cgi-bin/pay?x=1"))
        // A subdomain of the host does not match, and neither does an empty string.
        assertFalse(UrlUtils.isWxTenpayUrl("https://pay.wx.tenpay.com/"))
        assertFalse(UrlUtils.isWxTenpayUrl(""))
    }
}
