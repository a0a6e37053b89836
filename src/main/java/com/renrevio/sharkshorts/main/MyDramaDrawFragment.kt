/*
 * Reuses the base fragment's wait-for-start hosting but supplies a draw widget with channel type 2
 * and content type 1.
 */
package com.renrevio.sharkshorts.main

import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.DJXWidgetDrawParams
import com.bytedance.sdk.djx.IDJXWidget

/**
 * Short-drama tab: the drama SDK's vertical feed, recommendations and theatre together.
 */
class MyDramaDrawFragment : MyDramaHomeFragment() {
    override fun createWidget(): IDJXWidget =
        DJXSdk.factory().createDraw(DJXWidgetDrawParams.obtain().drawChannelType(2).drawContentType(1))
}
