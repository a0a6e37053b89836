/*
 * Starts prefetch requests for web pages and hands out their results later. handleUrl splits a URL
 * into path, host and query parameters and runs a PrefetchTask on a shared cached thread pool. The
 * task matches a config through findPrefetchData, then records progress in boolCache and the
 * response in jsonCache under the key type + path + host. waitForPrefetch reads the same key
 * through a PrefetchWaiter. A key exists only after a task has matched a config; before that, the
 * wait gets null at once.
 */
package com.bytedance.sdk.empay.proguard.webview

import android.net.Uri
import android.text.TextUtils
import org.json.JSONObject
import unnamed.CJPaySettingsManager
import unnamed.PrefetchData
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 预请求管理器。handleUrl 根据链接发起预请求，waitForPrefetch 等待预请求完成并取得结果。
 */
object PrefetchManager {
    /**
     * 存放预请求结果。key 由 type + 路径 + 域名组成。
     */
    val jsonCache = ConcurrentHashMap<String, JSONObject?>()

    /**
     * 存放预请求是否完成，key 与 jsonCache 相同。
     */
    val boolCache = ConcurrentHashMap<String, Boolean>()

    /**
     * The pool is lazy, so it is created only on the first prefetch or wait. Its cached threads
     * grow with concurrent work, and that includes waiters sleeping while they poll.
     */
    private val executorLazy = lazy { Executors.newCachedThreadPool() }

    /**
     * 处理接口调用，解析 url 并发起预请求
     * @param type 类型，参与组成缓存的 key
     * @param url 接口链接
     */
    @JvmStatic
    fun handleUrl(type: String, url: String) {
        if (url.isEmpty()) return
        try {
            val paramMap = HashMap<String, String>()
            val parsedUri = Uri.parse(url)
            val path = parsedUri.path
            val paramSet = parsedUri.queryParameterNames
            for (paramName in paramSet) {
                // getQueryParameter returns the decoded first value, so a repeated parameter keeps
                // only its first occurrence.
                paramMap[paramName] = parsedUri.getQueryParameter(paramName)
            }
            val host: String? = parsedUri.host
            executor.execute(PrefetchTask(type, path, paramMap, host))
        } catch (ignored: Exception) {
        }
    }

    /**
     * 在 webview_prefetch_config 配置的 prefetch_data 中查找与路径、域名匹配的预请求配置
     * @param path 对应的接口路径
     * @param host 域名
     * @return 配置中有匹配的预请求时返回对应的信息，否则返回 null
     */
    @JvmStatic
    fun findPrefetchData(path: String?, host: String?): PrefetchData? {
        if (!TextUtils.isEmpty(path)) {
            val settings = CJPaySettingsManager.getInstance()
                .getSetting("webview_prefetch_config")
            if (!TextUtils.isEmpty(settings)) {
                try {
                    val prefetchArray = JSONObject(settings).optJSONArray("prefetch_data")
                    if (prefetchArray != null) {
                        val dataList: MutableList<PrefetchData> = ArrayList()
                        val length = prefetchArray.length()
                        for (i in 0 until length) {
                            dataList.add(
                                PrefetchData.parse(
                                    prefetchArray.optJSONObject(i)
                                )
                            )
                        }
                        for (data in dataList) {
                            // Entries are tried in config order. The first entry whose path
                            // matches and whose hosts list contains host exactly is returned.
                            if (TextUtils.equals(path, data.path)) {
                                for (domain in data.hosts) {
                                    if (host == domain) {
                                        return data
                                    }
                                }
                            }
                        }
                    }
                } catch (ignored: Exception) {
                }
            }
        }
        return null
    }

    /**
     * 等待预请求完成，没有对应的预请求时直接回调 null
     * @param type 类型，参与组成缓存的 key
     * @param path 接口路径
     * @param host 域名
     * @param callback 预请求完成后的回调
     */
    @JvmStatic
    fun waitForPrefetch(type: String, path: String, host: String, callback: PrefetchCallback) {
        // Example: type "pay", path "/cashier" and host "h.com" give the key "pay/cashierh.com".
        // PrefetchTask builds the same key.
        val key = type + path + host
        if (!boolCache.containsKey(key)) {
            // If there is no flag, no task has registered this key, and the callback runs right
            // away on the calling thread. Otherwise it runs later on a pool thread.
            callback.onResult(null)
        } else {
            executor.execute(PrefetchWaiter(key, callback))
        }
    }

    /**
     * 构造预请求参数
     * @param method 方法名
     * @param biz 透传的参数
     * @return 预请求参数
     */
    fun buildParamMap(method: String, biz: JSONObject): Map<String, String> {
        val map: MutableMap<String, String> = HashMap()
        val iterator = biz.keys()
        var key: String
        var value: String
        while (iterator.hasNext()) {
            key = iterator.next()
            value = biz.optString(key)
            map[key] = value
        }
        // This is written last, so method overrides any "method" field in biz. optString turns
        // nested objects into their JSON text; for example, {"biz_content":{"a":1}} gives
        // biz_content={"a":1}.
        map["method"] = method
        return map
    }

    private val executor: ExecutorService
        get() = executorLazy.value
}
