/*
 * An event carrying a private code string, empty by default.
 */
package com.android.ttcjpaysdk.base.framework.event

import com.bytedance.sdk.empay.proguard.event.BaseEvent

class CodeEvent(private val code: String = "") : BaseEvent()
