/*
 * Helpers that append encoded query parameters to a URL and check a URL's host.
 */
package com.bytedance.sdk.empay.proguard.webview

import android.net.Uri
import android.text.TextUtils
import java.net.URLEncoder

object UrlUtils {
    /**
     * 给指定的链接后拼接请求参数，参数值使用 UTF-8 编码
     *
     * @param url 链接
     * @param requestParam 请求参数的 Map
     * @return 拼接后的链接；链接为空时返回空字符串，拼接失败时返回原链接
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun appendQuery(url: String?, requestParam: Map<String, String>): String {
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        val builder = StringBuilder(url!!)
        if (builder.contains("?")) {
            builder.append("&")
        } else {
            builder.append("?")
        }
        try {
            for ((key, value) in requestParam.entries) {
                builder.append(key)
                builder.append("=")
                builder.append(URLEncoder.encode(value, "UTF-8"))
                builder.append("&")
            }
            return builder.substring(0, builder.length - 1)
        } catch (ignored: Exception) {
        }

        return url
    }

    /**
     * 判断链接的域名是否为 wx.tenpay.com
     *
     * @param url url
     * @return 是否是微信的 H5 支付链接
     */
    @JvmStatic
    fun isWxTenpayUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) {
            return false
        }
        val baseUrl = Uri.parse(url)
        // The host comparison is exact and case-sensitive, so subdomains don't match.
        return "wx.tenpay.com" == baseUrl?.host
    }
}
