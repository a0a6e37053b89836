/*
 * An event with a numeric showToast value, default 0, and a message.
 */
package com.android.ttcjpaysdk.base.framework.event

import com.bytedance.sdk.empay.proguard.event.BaseEvent

class ToastEvent (
    @JvmField var showToast:Int = 0,
    @JvmField var toastMsg: String = "" ) : BaseEvent()
