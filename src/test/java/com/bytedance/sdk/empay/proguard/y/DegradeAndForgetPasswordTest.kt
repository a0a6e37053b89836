/*
 * Covers two lookups driven by settings. H5DegradeHelper reads the cjpay_degrade array and chooses
 * an entry and a flag by merchant id and key. ForgetPasswordRouter either opens a configured
 * schema through CJPayCallBackCenter's scheme openers or falls back to an H5 page built from
 * ServerConfig.serverUrl. setUp resets shared state, registers an H5 service that only records its
 * builders, and clears the openers so each test starts on the web-page path.
 */
package com.bytedance.sdk.empay.proguard.y

import com.android.ttcjpaysdk.base.service.CJPayServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayH5Service
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.*

@RunWith(RobolectricTestRunner::class)
class DegradeAndForgetPasswordTest {
    private val pages = mutableListOf<H5ParamBuilder>()
    private val opened = mutableListOf<String>()

    @Before
    fun setUp() {
        PayTestSupport.reset()
        CJPayServiceManager.getInstance().registerIService(ICJPayH5Service::class.java,
            object : ICJPayH5Service {
                override fun startH5(builder: H5ParamBuilder) {
                    pages.add(builder)
                }
            })
        // With both openers null, the router has no schema handler unless a test installs one.
        CJPayCallBackCenter.getInstance().setSchemeOpeners(null, null)
    }

    @Test
    fun degradeLookupMatchesTheMerchantByKey() {
        // Two entries share bdpay_merchant_id b1, so a lookup by b1 must choose between them using
        // the flag named by the key.
        CJPaySettingsManager.getInstance().saveSetting("cjpay_degrade", """[
            {"cjpay_merchant_id":"m1","cjpay_app_id":"a1","bdpay_merchant_id":"b1","is_pay_use_h5":true,"is_balance_withdraw_use_h5":false},
            {"cjpay_merchant_id":"m2","cjpay_app_id":"a2","bdpay_merchant_id":"b1","is_balance_withdraw_use_h5":true}]""")
        // m1 matches the first entry's cjpay_merchant_id, so its app id is returned and
        // is_pay_use_h5 is true.
        val pay = H5DegradeHelper.getDegradeResult("m1", "x", H5DegradeHelper.getPayUseH5Key())
        assertEquals("a1", pay.appId)
        assertTrue(pay.isNeedDegrade)
        val withdraw = H5DegradeHelper.getDegradeResult("b1", "x", H5DegradeHelper.getBalanceWithdrawUseH5Key())
        // For b1 with the withdraw key, the second entry is returned, the one whose
        // is_balance_withdraw_use_h5 is true.
        assertEquals("m2", withdraw.merchantId)
        val cards = H5DegradeHelper.getDegradeResult("b1", "mine", H5DegradeHelper.getCardListUseH5Key())
        // No entry has the card-list flag, so there is no degrade and appId is the value passed
        // in.
        assertEquals("mine", cards.appId)
        assertFalse(cards.isNeedDegrade)
        assertNull(H5DegradeHelper.getDegradeResult("nobody", "x", H5DegradeHelper.getPayUseH5Key()).merchantId)
        // An empty setting turns off every degrade, even for m1.
        CJPaySettingsManager.getInstance().saveSetting("cjpay_degrade", "")
        assertFalse(H5DegradeHelper.getDegradeResult("m1", "x", H5DegradeHelper.getPayUseH5Key()).isNeedDegrade)
    }

    @Test
    fun forgotPasswordOpensTheWebPageWithoutASchema() {
        ServerConfig.serverUrl = "https://pay.test"
        ForgetPasswordRouter.open("a1", "m1", RuntimeEnvironment.getApplication(), "&from=x")
        val page = pages.single()
        // merchant_id and app_id are added after the guide path, then the extra suffix is appended
        // exactly as given, since it already starts with &.
        assertEquals("https://pay.test/usercenter/setpass/guide?merchant_id=m1&app_id=a1&from=x", page.url)
        assertEquals("m1", page.hostInfo.getString("merchant_id"))
    }

    @Test
    fun forgotPasswordPrefersTheConfiguredSchema() {
        CJPaySettingsManager.getInstance().saveSetting("migrate_h5_page_to_lynx", """{"forgetpass_schema":"app://pass?x=1"}""")
        // The first opener receives the URI; the second one records "plain" if it is used instead.
        CJPayCallBackCenter.getInstance().setSchemeOpeners({ _, uri -> opened.add(uri) }, { opened.add("plain") })
        ForgetPasswordRouter.open("a1", "m1", RuntimeEnvironment.getApplication())
        // The schema already has a query, so merchant_id and app_id are joined with &.
        assertEquals(listOf("app://pass?x=1&merchant_id=m1&app_id=a1"), opened)
    }
}
