package com.android.ttcjpaysdk.base.framework.event

import com.bytedance.sdk.empay.proguard.event.BaseEvent

/**
 * 卡激活Event
 */
class CardActivateEvent(
    val code: String,
    val amount: String,
    val successDesc: String,
    val activateFailDesc: String,
    private val style: String,
    private val payToken: String
) : BaseEvent()
