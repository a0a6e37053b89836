/*
 * Polls boolCache every 50 ms on its own thread until the key's flag is true. It then passes the
 * key's jsonCache value to the callback once.
 */
package com.bytedance.sdk.empay.proguard.webview

/**
 * 预请求等待任务，等待预请求完成后回调结果。
 */
class PrefetchWaiter(private val key: String, private val callback: PrefetchCallback?) :
    Runnable {

    private var isFinished = false

    override fun run() {
        while (!isFinished) {
            // 还没准备好，等待一会
            if (PrefetchManager.boolCache[key] != true) {
                Thread.sleep(50)
                continue
            }
            // 预请求完成，返回结果
            callback?.onResult(PrefetchManager.jsonCache[key])
            isFinished = true
            break
        }
    }
}
