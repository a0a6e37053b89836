package com.android.ttcjpaysdk.base.framework.event

import com.bytedance.sdk.empay.proguard.event.BaseEvent

/**
 * The order-expiry countdown ran out.
 */
class CountdownFinishedEvent : BaseEvent()
