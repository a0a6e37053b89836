/*
 * An event carrying a required token string, held privately.
 */
package com.android.ttcjpaysdk.base.framework.event

import com.bytedance.sdk.empay.proguard.event.BaseEvent

class TokenEvent(private val token: String) : BaseEvent()
