/*
 * Screens opened before the start completes learn of it from SdkStartEvent; the widget helpers
 * only delegate to the SDK factory.
 */
package com.renrevio.sharkshorts.video.utils

import android.app.Application
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.DPWidgetVideoCardParams
import com.bytedance.sdk.dp.IDPWidget
import com.bytedance.sdk.dp.IDPWidgetFactory
import unnamed.EventBus
import unnamed.SdkStartEvent

/**
 * Starts the video SDK, tells the screens through SdkStartEvent, and builds its widgets.
 */
object DPHolder {
    /**
     * Stays false until the start callback runs, and remains false if the start failed.
     */
    var isDPStarted = false

    fun init(context: Application) {
        DPSdk.start(context) { success, _ ->
            isDPStarted = success
            EventBus.getInstance().sendEvent(SdkStartEvent(success))
        }
    }

    fun buildDrawWidget(params: DPWidgetDrawParams): IDPWidget? {
        // May return null, which callers must check before adding its fragment.
        return DPSdk.factory().createDraw(params)
    }

    fun loadVideoCard(params: DPWidgetVideoCardParams, callback: IDPWidgetFactory.Callback) {
        DPSdk.factory().loadVideoCard(params, callback)
    }
}
