package com.android.ttcjpaysdk.base

import java.io.Serializable

/**
 * 支付内的公共参数类
 */
class PayCommonParams(@JvmField var paySource: String = "",
                      @JvmField var token: String = "",
                      @JvmField var dypayVersion: String = "",
                      @JvmField var version: String = "",
                      @JvmField var appName: String = "",
                      @JvmField var pkgName: String = "",
                      @JvmField var appId: String = "") : Serializable
