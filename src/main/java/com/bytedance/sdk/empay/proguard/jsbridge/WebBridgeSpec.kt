/*
 * Declares the page-facing JS bridge methods as abstract members for subclasses to implement. Each
 * carries a @JsBridgeMethod name, and most are marked "public". Page visibility callbacks receive
 * the bridge context.
 */
package com.bytedance.sdk.empay.proguard.jsbridge

import com.bytedance.sdk.empay.proguard.bridgemodel.WebBridgeContext
import org.json.JSONObject
import unnamed.JsBridgeContext
import unnamed.JsBridgeMethod
import unnamed.JsBridgeParam

@Deprecated("")
abstract class WebBridgeSpec {

    @JsBridgeMethod(name = "close", privilege = "public")
    abstract fun close()

    @JsBridgeMethod(name = "onPageInvisible", privilege = "public")
    abstract fun onPageInvisible(@JsBridgeContext bridgeContext: WebBridgeContext)

    @JsBridgeMethod(name = "onPageVisible", privilege = "public")
    abstract fun onPageVisible(@JsBridgeContext bridgeContext: WebBridgeContext)

    @JsBridgeMethod(name = "setSwipeDisabled", privilege = "public")
    abstract fun setSwipeDisabled()

    @JsBridgeMethod(name = "setSwipeEnabled", privilege = "public")
    abstract fun setSwipeEnabled()

    /**
     * This is the only method without an explicit privilege. It takes the "title" param plus the
     * whole parameter object through "__all_params__", which may be null.
     */
    @JsBridgeMethod(name = "setTitle")
    abstract fun setTitle(@JsBridgeParam(name = "title") title: String, @JsBridgeParam(name = "__all_params__") totalParams: JSONObject?)
}
