package com.bytedance.sdk.empay.proguard.i

import com.bytedance.sdk.empay.proguard.event.BaseEvent

/** The token that an H5 page returned ("62"). */
class H5TokenEvent(val token: String) : BaseEvent()

/** A notification that an H5 page sent (ttcjpay.sendNotification). */
class H5NotificationEvent(val data: String?, val type: String?) : BaseEvent()
