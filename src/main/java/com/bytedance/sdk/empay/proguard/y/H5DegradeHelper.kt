/*
 * Maps a merchant and a flow key to a degrade decision. getDegradeResult reads the cjpay_degrade
 * setting and parses it into CJPayDegradeBean. It then scans the entries for the caller's merchant
 * id under that flow's matching rules and copies the ids and the flow's flag into a fresh
 * DegradeResultBean. Callers pass one of the get*Key values as the selector, because the branches
 * compare useH5Key against these fields.
 */
package com.bytedance.sdk.empay.proguard.y

import com.android.ttcjpaysdk.base.settings.bean.CJPayDegradeBean
import com.android.ttcjpaysdk.base.settings.bean.DegradeResultBean
import org.json.JSONArray
import org.json.JSONObject
import unnamed.CJPayJsonParser
import unnamed.CJPaySettingsManager

/**
 * Looks up whether a merchant's payment flow should fall back to H5, using the "cjpay_degrade"
 * setting.
 */
object H5DegradeHelper {
    private var degradeBean: CJPayDegradeBean? = null

    /**
     * These values serve both as the names callers pass in and as the selectors the lookup
     * branches compare against, so changing one changes which branch a caller reaches.
     */
    private var payUseH5Key: String = "is_pay_use_h5"
    private var bdpayUseH5Key: String = "is_bdpay_use_h5"
    private var balanceWithdrawUseH5Key: String = "is_balance_withdraw_use_h5"
    private var cardListUseH5Key: String = "is_card_list_use_h5"
    private var balanceRechargeUseH5Key: String = "is_balance_recharge_use_h5"

    fun getPayUseH5Key(): String {
        return payUseH5Key
    }

    fun getBdpayUseH5Key(): String {
        return bdpayUseH5Key
    }

    fun getBalanceWithdrawUseH5Key(): String {
        return balanceWithdrawUseH5Key
    }

    fun getCardListUseH5Key(): String {
        return cardListUseH5Key
    }

    fun getBalanceRechargeUseH5Key(): String {
        return balanceRechargeUseH5Key
    }

    /**
     * useH5Key must be one of the keys returned above; any other value returns a default bean. A
     * missing or unparseable setting, or no matching entry, also returns defaults.
     */
    fun getDegradeResult(
        cjpayMchId: String?,
        cjpayAppId: String?,
        useH5Key: String?
    ): DegradeResultBean {
        // Starts with DegradeResultBean's defaults; a branch overwrites fields only when it finds
        // a matching entry.
        val bean = DegradeResultBean()
        // A null setting skips the whole lookup and returns the defaults.
        val degradeStr = CJPaySettingsManager.getInstance().getSetting("cjpay_degrade")
        try {
            degradeStr?.let {
                // The setting holds a bare JSON array, so it is wrapped under "degrade_infos" to
                // map onto CJPayDegradeBean.
                val jsonArray = JSONArray(it)
                val jsonObject = JSONObject()
                jsonObject.put("degrade_infos", jsonArray)
                // Re-parsed and overwritten on every call, so a changed setting takes effect on
                // the next lookup.
                degradeBean = CJPayJsonParser.parseJson(jsonObject, CJPayDegradeBean::class.java)
                // A null parse result also leaves the defaults.
                degradeBean?.let { data ->
                    val degradeInfos = data.degrade_infos
                    // Only the pay key matches on cjpay_merchant_id; every other key matches the
                    // caller's id against bdpay_merchant_id.
                    if (useH5Key == payUseH5Key) {
                        // The first entry with this merchant id ends the scan whatever its flag:
                        // with entries for m1 flagged off and then on, the result says no degrade.
                        for (degradeInfoBean in degradeInfos) {
                            // Kotlin == is null-safe here, so a null cjpayMchId matches only an
                            // entry whose id is also null.
                            if (cjpayMchId == degradeInfoBean.cjpay_merchant_id) {
                                bean.merchantId = degradeInfoBean.cjpay_merchant_id
                                bean.appId = degradeInfoBean.cjpay_app_id
                                bean.isNeedDegrade = degradeInfoBean.is_pay_use_h5
                                break
                            }
                        }
                    } else if (useH5Key == cardListUseH5Key) {
                        // Also stops at the first merchant match and takes that entry's card-list
                        // flag, even if it is false.
                        for (degradeInfoBean in degradeInfos) {
                            if (cjpayMchId == degradeInfoBean.bdpay_merchant_id) {
                                // Unlike the other branches, this copies the caller's ids, not the
                                // entry's.
                                bean.merchantId = cjpayMchId
                                bean.appId = cjpayAppId
                                bean.isNeedDegrade = degradeInfoBean.is_card_list_use_h5
                                break
                            }
                        }
                    } else if (useH5Key == balanceWithdrawUseH5Key) {
                        for (degradeInfoBean in degradeInfos) {
                            if (cjpayMchId == degradeInfoBean.bdpay_merchant_id) {
                                // Entries with the flag off are skipped without stopping, so a
                                // later entry for the same merchant can still enable it.
                                if (degradeInfoBean.is_balance_withdraw_use_h5) {
                                    // Matched on bdpay_merchant_id but reports the entry's cjpay
                                    // ids; with entries for m1 flagged off and then on, the second
                                    // entry is used and isNeedDegrade is true.
                                    bean.merchantId = degradeInfoBean.cjpay_merchant_id
                                    bean.appId = degradeInfoBean.cjpay_app_id
                                    bean.isNeedDegrade = degradeInfoBean.is_balance_withdraw_use_h5
                                    break
                                }
                            }
                        }
                    } else if (useH5Key == balanceRechargeUseH5Key) {
                        for (degradeInfoBean in degradeInfos) {
                            if (cjpayMchId == degradeInfoBean.bdpay_merchant_id) {
                                if (degradeInfoBean.is_balance_recharge_use_h5) {
                                    // Same as withdrawal: matched on the bdpay id, reported with
                                    // the entry's cjpay ids, and the first entry with the flag on
                                    // wins.
                                    bean.merchantId = degradeInfoBean.cjpay_merchant_id
                                    bean.appId = degradeInfoBean.cjpay_app_id
                                    bean.isNeedDegrade = degradeInfoBean.is_balance_recharge_use_h5
                                    break
                                }
                            }
                        }
                    } else if (useH5Key == bdpayUseH5Key) {
                        // Matches and reports the bdpay ids, and stops at the first match whatever
                        // its is_bdpay_use_h5 value.
                        for (degradeInfoBean in degradeInfos) {
                            if (cjpayMchId == degradeInfoBean.bdpay_merchant_id) {
                                bean.merchantId = degradeInfoBean.bdpay_merchant_id
                                bean.appId = degradeInfoBean.bdpay_app_id
                                bean.isNeedDegrade = degradeInfoBean.is_bdpay_use_h5
                                break
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Parse errors are only logged; the bean comes back with default values.
            e.printStackTrace()
        }
        // Always a new bean and never null, so callers can read isNeedDegrade without a check.
        return bean
    }
}
