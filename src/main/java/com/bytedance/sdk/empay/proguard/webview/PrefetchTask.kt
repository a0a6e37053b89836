/*
 * Runs one prefetch. It finds the config for the path and host and fills the config's request body
 * from the page URL's query parameters. It then posts the body either as JSON or as a parameter
 * map built around its method field. The outcome is stored in PrefetchManager's maps under type +
 * path + host.
 */
package com.bytedance.sdk.empay.proguard.webview

import android.text.TextUtils
import com.bytedance.sdk.empay.proguard.cashier.CounterRequestParams
import org.json.JSONObject
import unnamed.NetworkRequester
import unnamed.PrefetchData
import unnamed.RequestCallback

/**
 * 预请求任务，进行实际的预请求，并把预请求的结果记录到 jsonCache 和 boolCache
 */
class PrefetchTask(
    private val type: String,
    private val path: String?,
    private val queryParams: HashMap<String, String>,
    private val host: String?
) : Runnable {

    override fun run() {
        // 路径和域名不能为空，否则找不到对应的预请求
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(host)) {
            return
        }
        val key = type + path + host
        val prefetchData = PrefetchManager.findPrefetchData(path, host)
        val dataJson = prefetchData?.dataJson

        if (prefetchData == null || dataJson == null) {
            return
        }
        // 将缓存设为未完成，之后如果发起了接口，会进入等待状态。
        PrefetchManager.boolCache[key] = false
        // 结果回调只把当前预请求的结果记录到缓存中。
        val listener = object : RequestCallback {
            override fun onSuccess(result: JSONObject?) {
                if (PrefetchManager.boolCache.containsKey(key)) {
                    // The result is stored before the flag becomes true, so a waiter that sees
                    // true reads this response.
                    PrefetchManager.jsonCache[key] = result
                    PrefetchManager.boolCache[key] = true
                }
            }

            override fun onFailure(ex: JSONObject?) {
                if (PrefetchManager.boolCache.containsKey(key)) {
                    // A failure only marks the key as done and leaves jsonCache untouched by this
                    // request.
                    PrefetchManager.boolCache[key] = true
                }
            }
        }
        // 处理替换字段
        for (info in prefetchData.replaceFields) {
            val name = info.name
            val fieldPath = info.path
            // A path of "token" copies the query parameter token into the top level. A path of
            // "biz_content.order_id" copies order_id into the biz_content object. Any other shape
            // is skipped. A missing parameter puts null, which removes that field from the
            // JSONObject.
            val pathArray: List<String> = fieldPath.split(".")
            if (pathArray.size == 1) { // 一级字段
                // 一级字段直接以 name 作为 dataJson 中的字段名，值取自链接中的同名参数。
                dataJson.put(name, queryParams[name])
            } else if (pathArray.size == 2 && pathArray[0] == "biz_content") { // biz_content 中的两级字段
                // 二级字段写入 biz_content，字段名和取值的参数名都是路径的第二段。
                val bizContent = dataJson.optJSONObject("biz_content")
                if (null != bizContent) {
                    bizContent.put(pathArray[1], queryParams[pathArray[1]])
                }
            }
        }
        if (prefetchData.type == "JSON") { // JSON 请求
            NetworkRequester.postJson(
                prefetchData.url, null, HashMap(),
                dataJson.toString(), listener
            )
        } else { // 按方法名构造参数的请求
            val url = prefetchData.url
            val method = dataJson.optString("method")
            NetworkRequester.post(
                url, PrefetchManager.buildParamMap(method, dataJson),
                CounterRequestParams.buildHeaders(method, null), listener
            )
        }
    }
}
