package com.bytedance.sdk.empay.proguard.event

/**
 * The base of every event sent through [EventBus].
 */
open class BaseEvent
