/*
 * An event carrying a private result code, empty by default.
 */
package com.android.ttcjpaysdk.base.framework.event

import com.bytedance.sdk.empay.proguard.event.BaseEvent

class ResultCodeEvent(private val code: String = "") : BaseEvent()
