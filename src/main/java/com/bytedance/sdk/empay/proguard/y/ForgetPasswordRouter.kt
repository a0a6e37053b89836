/*
 * Opens the forget-password flow: open fills in missing ids, then openSchemaOrH5 uses the
 * configured schema if one is set and otherwise the H5 guide page. The schema path hands the URI
 * to a host-registered opener and falls back to H5 only when opening throws. The H5 path builds
 * the guide URL from the server host and asks the registered H5 service to show it, also passing
 * the ids as host info JSON.
 */
package com.bytedance.sdk.empay.proguard.y

import android.content.Context
import com.android.ttcjpaysdk.base.CJPayParams
import com.android.ttcjpaysdk.base.service.CJPayServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayH5Service
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder
import unnamed.CJPayCallBackCenter
import unnamed.CJPaySettingsManager
import unnamed.ServerConfig

/**
 * 打开忘记密码的入口
 */
object ForgetPasswordRouter {

    /**
     * A null context does nothing; null ids become empty strings and a null extra is omitted.
     */
    fun open(appId: String?, merchantId: String?, context: Context?, extra: String? = "") {
        if (context == null) return
        openSchemaOrH5(appId ?: "", merchantId ?: "", context, extra ?: "")
    }

    private fun openSchema(
        schema: String,
        appId: String,
        merchantId: String,
        context: Context,
        extra: String
    ) {
        // Ids are appended with '&', so the configured schema must already carry a query part.
        val uri = "${schema}&merchant_id=${merchantId}&app_id=${appId}"
        try {
            // The context scheme opener takes priority over the plain one. If neither is set,
            // nothing opens and there is no H5 fallback.
            if (CJPayCallBackCenter.getInstance().getContextSchemeOpener() != null) {
                CJPayCallBackCenter.getInstance().getContextSchemeOpener().openScheme(context, uri)
            } else if (CJPayCallBackCenter.getInstance().getSchemeOpener() != null) {
                CJPayCallBackCenter.getInstance().getSchemeOpener().openScheme(uri)
            }
        } catch (e: Exception) {
            // A failure while opening the scheme falls back to the H5 page.
            openH5(appId, merchantId, context, extra)
        }
    }

    private fun openH5(
        appId: String, merchantId: String, context: Context, extra: String
    ) {
        val host = ServerConfig.getServerUrl()
        // extra is appended as-is, so it must be empty or start with '&'.
        val h5url = "$host/usercenter/setpass/guide?merchant_id=${merchantId}&app_id=${appId}${extra}"
        val h5Service = CJPayServiceManager.getInstance()
            .getIService(ICJPayH5Service::class.java)
        // The ids also travel as host info, serialized by CJPayParams.toJson, alongside the query
        // string.
        val hostInfo = CJPayParams()
        hostInfo.merchantId = merchantId
        hostInfo.appId = appId
        val h5ParamBuilder = H5ParamBuilder().setContext(context).setUrl(h5url)
            .setHostInfo(CJPayParams.toJson(hostInfo))
        // Does nothing if no H5 service is registered.
        h5Service?.startH5(h5ParamBuilder)
    }

    /**
     * A blank or absent forgetpass_schema goes straight to the H5 page.
     */
    private fun openSchemaOrH5(appId: String, merchantId: String, context: Context, extra: String) {
        // Read on every call, so a settings change applies to the next open.
        val schemas =
            CJPaySettingsManager.getInstance().getMigrateToLynxSchemas()?.forgetpass_schema ?: ""
        if (schemas.isNotBlank()) {
            openSchema(
                schemas,
                appId,
                merchantId,
                context,
                extra
            )
        } else {
            openH5(appId, merchantId, context, extra)
        }
    }
}
