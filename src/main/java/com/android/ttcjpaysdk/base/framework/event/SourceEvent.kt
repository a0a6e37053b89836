/*
 * An event carrying a private from string, empty by default.
 */
package com.android.ttcjpaysdk.base.framework.event

import com.bytedance.sdk.empay.proguard.event.BaseEvent

class SourceEvent(private val from: String = "") : BaseEvent()
