/*
 * An event recording where a face-plus flow began. Each check compares from with a constant, so
 * the default empty value matches neither.
 */
package com.android.ttcjpaysdk.base.framework.event

import com.bytedance.sdk.empay.proguard.event.BaseEvent

class FacePlusFromEvent(private val from: String = "") : BaseEvent() {
    fun isFromH5(): Boolean {
        return FACE_PLUS_FROM_H5 == from
    }

    fun isFromBullet(): Boolean {
        return FACE_PLUS_FROM_BULLET == from
    }

    companion object {

        const val FACE_PLUS_FROM_H5 = "face_plus_from_h5"

        const val FACE_PLUS_FROM_BULLET = "face_plus_from_bullet"
    }
}
