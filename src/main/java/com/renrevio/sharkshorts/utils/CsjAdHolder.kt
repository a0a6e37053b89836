/*
 * Wraps the caller's start callback: on success it first sets AdState.isAdEnabled to true and then
 * forwards, while on failure it forwards the code and message and leaves the flag untouched.
 */
package com.renrevio.sharkshorts.utils

import android.app.Application
import com.bytedance.sdk.openadsdk.TTAdSdk
import unnamed.AdState

/**
 * Starts the ad SDK; ads are enabled once it has started.
 */
object CsjAdHolder {
    fun init(appId: String, context: Application, callback: TTAdSdk.Callback) {
        TTAdSdk.start(context, appId, object : TTAdSdk.Callback {
            override fun success() {
                AdState.isAdEnabled = true
                callback.success()
            }

            override fun fail(code: Int, msg: String?) {
                callback.fail(code, msg)
            }
        })
    }
}
