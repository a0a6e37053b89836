/*
 * An event holding a private map of string parameters.
 */
package com.android.ttcjpaysdk.base.framework.event

import com.bytedance.sdk.empay.proguard.event.BaseEvent

class MapParamsEvent(private val params: Map<String, String>) : BaseEvent()
