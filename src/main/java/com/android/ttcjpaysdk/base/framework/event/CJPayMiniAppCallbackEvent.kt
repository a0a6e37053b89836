/*
 * An event with a code and a data string. HAS_CARD and NONE_CARD can be read anywhere but changed
 * only inside this class.
 */
package com.android.ttcjpaysdk.base.framework.event

import com.android.ttcjpaysdk.base.json.CJPayObject
import com.bytedance.sdk.empay.proguard.event.BaseEvent

class CJPayMiniAppCallbackEvent(
    @JvmField var eventCode: String = "",
    @JvmField var data: String = "") : BaseEvent(), CJPayObject {

    companion object{
        var HAS_CARD: String = "has_card"
            private set
        var NONE_CARD: String = "none_card"
            private set
    }
} //宿主回调支付SDK事件
