/*
 * The caller learns only the success flag; the start callback's second value is ignored.
 */
package com.renrevio.sharkshorts.utils

import android.app.Application
import com.bytedance.sdk.djx.DJXSdk

/**
 * Starts the drama SDK with the app's login router and reports whether the start succeeded.
 */
object DJXHolder {
    fun init(context: Application, callback: (Boolean) -> Unit) {
        DJXSdk.start(context, DJXRouterImpl()) { success, _ -> callback(success) }
    }
}
