package com.bytedance.sdk.empay.proguard.track

import java.io.Serializable

/**
 * Tracking models.
 */
class TrackModel {
    /**
     * Extra tracking info of a payment option.
     */
    class Info : Serializable
}
