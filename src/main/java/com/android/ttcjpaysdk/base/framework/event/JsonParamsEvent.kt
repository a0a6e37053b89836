/*
 * An event holding JSON parameters and an optional service name, and Java callers may leave the
 * service out.
 */
package com.android.ttcjpaysdk.base.framework.event

import com.bytedance.sdk.empay.proguard.event.BaseEvent
import org.json.JSONObject

class JsonParamsEvent @JvmOverloads constructor(private val params: JSONObject, private val service: String? = null) : BaseEvent()
